/*
 * Background job that gathers a content Uri's byte size and pixel dimensions, formats the size,
 * and posts all of it, together with the tags and texts it was given, to the listener through
 * MainThread.handler. The size comes from an asset file descriptor and the dimensions from a
 * bounds-only decode. A failure in either read is swallowed, and a null Uri skips both.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class ImageInfoLoader implements Runnable {
    public final Context context;
    public final String sourceTag;
    public final Uri uri;
    public final String titleText;
    public final ManipCallbacks listener;
    public final String messageText;

    public ImageInfoLoader(Uri uri, Context context, ManipCallbacks listener, String sourceTag, String titleText, String messageText) {
        this.uri = uri;
        this.context = context;
        this.listener = listener;
        this.sourceTag = sourceTag;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public final void run() {
        // -1 marks an unknown value; the delivery receives size as -1 but width and height clamped
        // to 0.
        long size = -1;
        int w = -1;
        int h = -1;
        Context context = this.context;
        Uri uri = this.uri;
        if (uri != null) {
            try {
                AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "");
                if (afd != null) {
                    long length;
                    try {
                        length = afd.getLength();
                    } finally {
                        afd.close();
                    }
                    size = length;
                }
            } catch (Exception ignored) {}

            try {
                int outW = -1;
                int outH = -1;
                try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                    if (stream != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode reads width and height from the header without
                        // allocating pixels; an undecodable stream leaves -1 in both.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(stream, null, options);
                        outW = options.outWidth;
                        outH = options.outHeight;
                    }
                }
                w = outW;
                h = outH;
            } catch (Exception ignored) {}
        }

        String sizestr = "";
        if (size >= 0) {
            // Sizes under 1024 are written as a byte count, for example 512 gives "512 bytes";
            // larger sizes are divided by 1024, or by 1048576 from 1048576 up, before being passed
            // to String.format.
            if (size < 1024) {
                sizestr = size + " bytes";
            } else if (size < 1048576) {
                sizestr = String.format("", (double) size / 1024d);
            } else {
                sizestr = String.format("", (double) size / 1048576d);
            }
        }
        int w2 = Math.max(w, 0);
        int h2 = Math.max(h, 0);
        // The result is posted through MainThread.handler rather than delivered on this job's
        // thread.
        MainThread.handler.post(new ImageInfoDelivery(this.listener, this.sourceTag, this.titleText, w2, h2, size, sizestr, this.messageText));
    }
}

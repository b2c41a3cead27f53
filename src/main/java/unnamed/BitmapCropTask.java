/*
 * Reads the image at the sheet's source Uri and center-crops it to the sheet's chosen aspect
 * ratio. It writes the crop as a JPEG into the app cache and turns that file into a content Uri.
 * The result is a Uri, or null after a decode, crop or save failure. It is posted with the caption
 * and watermark flag as a ShareResultTask to the sheet's handler, so the follow-up runs on that
 * handler's thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

public final class BitmapCropTask implements Runnable {
    public final ShareDialog sheet;
    public final String caption;
    public final boolean withWatermark;

    public BitmapCropTask(ShareDialog sheet, String caption, boolean withWatermark) {
        this.sheet = sheet;
        this.caption = caption;
        this.withWatermark = withWatermark;
    }

    @Override
    public final void run() {
        Uri finalUri = null;
        Context ctx = sheet.context;
        Uri srcUri = sheet.sourceUri;
        Bitmap src = null;
        // Try-with-resources closes the stream. A decode failure is logged and leaves src null,
        // which leads straight to posting a null Uri.
        try (InputStream is = ctx.getContentResolver()
                .openInputStream(srcUri)) {
            src = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Analytics.getInstance().logException(e, "SocialShareBottomSheet: failed to decode bitmap", true);
        }

        if (src == null) {
            finalUri = null;
        } else {
            int ratio = sheet.aspectRatio;
            int w = src.getWidth();
            int h = src.getHeight();

            float targetAspect = 1f;

            // Each ratio id becomes a target width-to-height quotient; for example, 3 gives 0.8.
            switch (ratio) {
                // The original keeps its own ratio, so nothing is cut off.
                case 1: targetAspect = (float) w / h; break;
                case 2: targetAspect = 1f / 1f; break;
                case 3: targetAspect = 4f / 5f; break;
                case 4: targetAspect = 9f / 16f; break;
                case 5: targetAspect = 16f / 9f; break;
                default: throw null;
            }

            float srcAspect = (float) w / h;
            int cropW, cropH;

            // Example: a 1200x800 source with ratio 3 has srcAspect 1.5 > 0.8, so the full height
            // is kept. Then cropW = round(800 * 0.8) = 640, cropX = (1200 - 640) / 2 = 280 and
            // cropY = 0. A source narrower than the target keeps its full width instead.
            if (srcAspect > targetAspect) {
                cropH = h;
                cropW = Math.round(h * targetAspect);
            } else {
                cropW = w;
                cropH = Math.round(w / targetAspect);
            }

            int cropX = (w - cropW) / 2;
            int cropY = (h - cropH) / 2;

            Bitmap result = null;
            // When the rectangle is empty or out of range, no crop is made, result stays null and
            // the source is still recycled below.
            if (cropW > 0 && cropH > 0 && cropX >= 0 && cropY >= 0) {
                result = Bitmap.createBitmap(src, cropX, cropY, cropW, cropH);
            }
            // An uncut image (the original ratio) comes back as src itself, which is still needed.
            if (result != src) {
                src.recycle();
            }

            if (result == null) {
                finalUri = null;
            } else {
                try {
                    File dir = new File(ctx.getCacheDir(), "share_export");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File f = new File(
                            dir,
                            "export_" + UUID.randomUUID() + ".jpg"
                    );
                    // A save or Uri failure is logged and leaves finalUri null; the cropped bitmap
                    // is recycled either way.
                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        result.compress(
                                Bitmap.CompressFormat.JPEG,
                                95,
                                fos
                        );
                    }
                    finalUri = FileProvider.getUriForFile(
                            ctx,
                            "com.renvetra.picture.paste.provider",
                            f
                    );
                } catch (Exception e) {
                    Analytics.getInstance().logException(e, "SocialShareBottomSheet: failed to save cropped bitmap", true);
                }
                result.recycle();
            }
        }

        sheet.handler.post(
                new ShareResultTask(
                        sheet,
                        finalUri,
                        caption,
                        withWatermark
                )
        );
    }
}

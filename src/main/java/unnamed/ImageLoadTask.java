/*
 * Decodes a bitmap on a background thread and hands it to a TaskCallback, in one of two modes
 * picked by kind. Kind 0 reads a content URI through the ContextHolder's activity, downsampling
 * toward the requested size and correcting orientation. Any other kind locates the latest saved
 * image, decodes a sampled copy and wraps it together with the given bitmap in a BitmapResult. If
 * that fails, the result holds only the given bitmap. Both modes refuse to run on the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ImageLoadTask implements BackgroundTask {
    public final int kind;
    public final Object source;
    public final Parcelable payload;
    public final int reqWidth;
    public final int reqHeight;

    /**
     * The kind decides the expected types: 0 needs a ContextHolder source and a Uri payload, while
     * any other kind needs a Context and a Bitmap.
     */
    public ImageLoadTask(Object source, Parcelable payload, int reqWidth, int reqHeight, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    /**
     * Always uses kind 1 with a Context source and a Bitmap payload; the MediaUtils argument is
     * not stored.
     */
    public ImageLoadTask(MediaUtils mediaUtils, Context context, Bitmap bitmap, int reqWidth, int reqHeight) {
        this.kind = 1;
        this.source = context;
        this.payload = bitmap;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public void execute(TaskCallback callback) {
        switch (kind) {
            case 0:
                ContextHolder holder = (ContextHolder) source;
                Uri uri = (Uri) payload;
                BaseActivity activity = (BaseActivity) holder.activity;
                ContentResolver resolver = activity.getContentResolver();

                // Decoding does blocking I/O, so a call on the main looper goes to
                // ThreadUtils.fail instead of decoding.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Bitmap resultBitmap = null;
                    IOException failure = null;
                    // Try-with-resources closes the descriptor even when decoding throws.
                    try (UriFileDescriptor fileDesc = new UriFileDescriptor(resolver, uri)) {
                        FileDescriptor fd = fileDesc.descriptor.getFileDescriptor();

                        // First pass reads only the bounds to pick a sample size
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        // With inJustDecodeBounds set, only the image dimensions are read into
                        // opts and no pixels are allocated.
                        BitmapFactory.decodeFileDescriptor(fd, null, opts);

                        // The sample size is derived from the real dimensions against reqWidth and
                        // reqHeight, so large images decode at a reduced size.
                        opts.inSampleSize = BitmapUtils.calculateInSampleSize(opts, reqWidth, reqHeight);
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // A mutable ARGB_8888 bitmap allows later drawing onto it.
                        opts.inMutable = true;
                        opts.inDither = true;
                        opts.inJustDecodeBounds = false;

                        Bitmap bmp = BitmapFactory.decodeFileDescriptor(fd, null, opts);
                        if (bmp != null) {
                            // Orientation is only applied when the decode succeeded.
                            resultBitmap = BitmapUtils.applyOrientation(resolver, uri, bmp);
                        }
                    } catch (IOException e) {
                        failure = e;
                    }

                    // A null result covers both a failed decode and an IOException, which is
                    // attached as the cause when present.
                    if (resultBitmap != null) {
                        callback.onSuccess(resultBitmap);
                    } else {
                        callback.onError(new Exception("Failed to decode bitmap from URI", failure));
                    }
                } else {
                    ThreadUtils.fail("Function must be run off the main UI thread");
                }
                break;

            default:
                Context context = (Context) source;
                Bitmap bitmap = (Bitmap) payload;

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    ContentResolver cr = context.getContentResolver();
                    int sdkVersion = Build.VERSION.SDK_INT;
                    SharedPreferences preferences = PrefsNameProvider.getPreferences(context);
                    Uri targetUri = null;

                    // Before Android 13 the newest MediaStore image is queried; from Android 13
                    // on, the URI saved under "lastSavedImageUri" is used instead.
                    if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
                        // From Android 10 on, the external volume URI comes from getContentUri;
                        // earlier versions use the static EXTERNAL_CONTENT_URI.
                        Uri queryUri = sdkVersion >= Build.VERSION_CODES.Q
                                ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        try (Cursor cursor = cr.query(queryUri,
                                MediaUtils.imageProjection,
                                null,
                                null,
                                "date_added DESC")) {
                            // A null cursor or an empty result leaves targetUri null.
                            if (cursor != null && cursor.moveToFirst()) {
                                long id = cursor.getLong(cursor.getColumnIndexOrThrow(""));
                                targetUri = ContentUris.withAppendedId(queryUri, id);
                            }
                        }
                    } else {
                        String uriString = preferences.getString("lastSavedImageUri", null);
                        if (uriString != null) {
                            targetUri = Uri.parse(uriString);
                        }
                    }

                    BitmapResult result = null;
                    if (targetUri != null) {
                        try (ParcelFileDescriptor pfd = cr.openFileDescriptor(targetUri, "")) {
                            if (pfd != null) {
                                Bitmap processed = BitmapUtils.decodeSampled(pfd.getFileDescriptor(), reqWidth, reqHeight);
                                result = MediaUtils.createResult(bitmap, processed, targetUri);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (result == null) {
                        result = new BitmapResult(bitmap);
                    }
                    // This mode always reports success, even when no saved image was found.
                    callback.onSuccess(result);
                } else {
                    ThreadUtils.fail("Function must be run of the main UI thread");
                }
                break;
        }
    }
}

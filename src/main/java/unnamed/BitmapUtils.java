/*
 * Two helpers for reading photos. decodeSampled first measures the image, then decodes it shrunk
 * by a power of two into a mutable ARGB_8888 bitmap. applyOrientation reads the EXIF orientation
 * from a content uri. It returns either the given bitmap or, after recycling it, a rotated or
 * mirrored copy, so callers must keep only its return value.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/** Decoding of photos at a reduced size, turned upright by their EXIF orientation. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps both sides at least the requested
     * size.
     */
    public static Bitmap decodeSampled(FileDescriptor fileDescriptor, int minWidth, int minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Example: a 4000x3000 photo with minimum 1000x700 tries 2 (2000x1500, kept), then 4
     * (1000x750, kept), then 8 (500 wide, below 1000) and stops, returning 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minWidth, int minHeight) {
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize = 1;
        while (true) {
            int nextSampleSize = sampleSize * 2;
            if (outWidth / nextSampleSize < minWidth || outHeight / nextSampleSize < minHeight) {
                break;
            }
            sampleSize = nextSampleSize;
        }
        return sampleSize;
    }

    public static Bitmap applyOrientation(ContentResolver contentResolver, Uri uri, Bitmap bitmap) {
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            // A uri that yields no stream leaves the bitmap as it is.
            if (inputStream == null) {
                return bitmap;
            }
            try {
                int orientation = new ExifReader(inputStream).getOrientation();
                Matrix matrix = new Matrix();
                switch (orientation) {
                    // EXIF values 2 to 8 each map to a mirror, a rotation, or a rotation followed
                    // by a mirror; 4 amounts to a vertical flip.
                    case 2:
                        matrix.setScale(-1.0f, 1.0f);
                        break;
                    case 3:
                        matrix.setRotate(180.0f);
                        break;
                    case 4:
                        matrix.setRotate(180.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 5:
                        matrix.setRotate(90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 6:
                        matrix.setRotate(90.0f);
                        break;
                    case 7:
                        matrix.setRotate(-90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 8:
                        matrix.setRotate(-90.0f);
                        break;
                    // 1 (already upright) and any unknown value keep the original bitmap.
                    default:
                        inputStream.close();
                        return bitmap;
                }
                try {
                    Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The input is recycled once the copy exists, so it must not be drawn again.
                    bitmap.recycle();
                    inputStream.close();
                    return transformed;
                } catch (OutOfMemoryError ignored) {
                    inputStream.close();
                    return bitmap;
                }
            } catch (Throwable error) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                // Rethrown after closing: an IOException then reaches the outer catch, which
                // returns the original bitmap, and other errors propagate.
                throw error;
            }
        } catch (IOException ignored) {
            return bitmap;
        }
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/** The MediaStore columns the recent-photo query reads, and the result it builds. */
public final class MediaUtils {
    public static final String[] imageProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED};

    public MediaUtils() {
    }

    /** A decoded photo is shown and blurred behind; without one, the fallback image is shown. */
    public static BitmapResult createResult(Bitmap fallback, Bitmap decoded, Uri uri) {
        return decoded != null ? new BitmapResult(uri, decoded, decoded) : new BitmapResult(fallback);
    }
}

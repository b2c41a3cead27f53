package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/** The most recent photo for the home screen: its uri, a copy to blur behind it, and the image shown. */
public final class BitmapResult {
    public final Uri uri;
    public final Bitmap thumbnail;
    public final Bitmap image;

    public BitmapResult(Uri uri, Bitmap thumbnail, Bitmap image) {
        this.uri = uri;
        this.thumbnail = thumbnail;
        this.image = image;
    }

    /** No recent photo: the given image alone. */
    public BitmapResult(Bitmap image) {
        this(null, null, image);
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/** A decoded image with the uri it came from and its display name. */
public class ImageSource {
    public final Bitmap bitmap;
    public final Uri uri;
    public final String name;

    public ImageSource(Bitmap bitmap, Uri uri, String name) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.name = name;
    }
}

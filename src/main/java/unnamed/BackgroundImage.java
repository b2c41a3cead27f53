package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/** An image the loader decoded: the editor's first photo or its background. */
public final class BackgroundImage extends ImageSource {
    public BackgroundImage(Bitmap bitmap, Uri uri, String name) {
        super(bitmap, uri, name);
    }
}

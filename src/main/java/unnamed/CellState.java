package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/** One collage cell: the photo's uri (null while empty), its pan/zoom and the decoded photo. */
public final class CellState {
    public Uri uri;
    public CellAdjustment transform = CellAdjustment.DEFAULT;
    public Bitmap bitmap;
}

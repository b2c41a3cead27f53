package unnamed;

import android.graphics.Bitmap;

/** A layer gathered for saving: the bitmap to write and the state to put in the manifest. */
public final class LayerData {
    public final Bitmap bitmap;
    public final LayerEntry entry;

    public LayerData(Bitmap bitmap, LayerEntry entry) {
        this.bitmap = bitmap;
        this.entry = entry;
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * The crop tool's undoable result: the layer keeps only the pixels inside a path in its bitmap
 * space (the crop rectangle or the freehand outline); everything outside becomes transparent. The
 * bitmap keeps its size, so the layer stays where it is. Undo puts the previous bitmap back.
 */
public final class PathEditAction implements HistoryAction {
    public final ImageLayer layer;
    public final Path path;
    public final String label;
    public Bitmap before;
    public Bitmap after;

    public PathEditAction(EditableLayer layer, Path path, String label) {
        this.layer = (ImageLayer) layer;
        this.path = new Path(path);
        this.label = label;
    }

    @Override
    public final void redo() {
        if (after == null) {
            before = layer.bitmap;
            after = Bitmap.createBitmap(before.getWidth(), before.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(after);
            canvas.clipPath(path);
            canvas.drawBitmap(before, 0f, 0f, null);
        }
        layer.setBitmap(after);
    }

    @Override
    public final void undo() {
        layer.setBitmap(before);
    }

    @Override
    public final String getName() {
        return label;
    }
}

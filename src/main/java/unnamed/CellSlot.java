package unnamed;

import android.graphics.RectF;

/** One cell of a {@link CollageLayout}: its index and its bounds as fractions of the canvas. */
public final class CellSlot {
    public final int index;
    public final RectF bounds;

    public CellSlot(int index, RectF bounds) {
        this.index = index;
        this.bounds = bounds;
    }
}

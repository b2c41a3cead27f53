/*
 * The layer's skew at construction becomes the undo target, so the item must be built before the
 * layer changes; redo and undo both go through setSkew.
 */
package unnamed;

/** An undoable skew of an image layer, in degrees along x and y (each kept within -60..60). */
public final class SkewHistoryItem implements HistoryAction {
    public final ImageLayer layer;
    public final float skewX;
    public final float skewY;
    public final float previousSkewX;
    public final float previousSkewY;
    public final String label;

    public SkewHistoryItem(ImageLayer layer, int skewX, int skewY, String label) {
        this.layer = layer;
        // The int degrees widen to float here.
        this.skewX = skewX;
        this.skewY = skewY;
        // This is read now, not at undo time, so undo returns to the skew the layer had when the
        // item was made.
        this.previousSkewX = layer.skewX;
        this.previousSkewY = layer.skewY;
        this.label = label;
    }

    @Override
    public final void redo() {
        layer.setSkew(skewX, skewY);
    }

    @Override
    public final void undo() {
        layer.setSkew(previousSkewX, previousSkewY);
    }

    @Override
    public final String getName() {
        return label;
    }
}

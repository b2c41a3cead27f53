package unnamed;

/** Turns an image layer to an angle in degrees; undo puts back the old angle. */
public final class RotateHistoryItem implements HistoryAction {
    public final ImageLayer layer;
    public final int degrees;
    public final int previous;
    public final String label;

    public RotateHistoryItem(ImageLayer layer, int degrees, String label) {
        this.layer = layer;
        this.degrees = degrees;
        this.previous = layer.rotation;
        this.label = label;
    }

    @Override
    public void redo() {
        layer.setRotation(degrees);
    }

    @Override
    public void undo() {
        layer.setRotation(previous);
    }

    @Override
    public String getName() {
        return label;
    }
}

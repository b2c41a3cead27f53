package unnamed;

/** Tilts an image layer in 3D to an angle about its horizontal axis; undo puts back the old angle. */
public final class TiltHistoryItem implements HistoryAction {
    public final ImageLayer layer;
    public final int angle;
    public final int previous;
    public final String label;

    public TiltHistoryItem(ImageLayer layer, Integer angle, String label) {
        this.layer = layer;
        this.angle = angle;
        this.previous = layer.rotationX;
        this.label = label;
    }

    @Override
    public void redo() {
        layer.rotationX = angle;
        layer.invalidateView();
    }

    @Override
    public void undo() {
        layer.rotationX = previous;
        layer.invalidateView();
    }

    @Override
    public String getName() {
        return label;
    }
}

package unnamed;

/**
 * Moves a layer by a drag step. An image layer is kept partly in view; a text sticker moves
 * freely.
 */
public final class MoveLayerAction implements HistoryAction {
    public final Layer element;
    public final float startX;
    public final float startY;
    public final float deltaX;
    public final float deltaY;
    public final String label;

    /**
     * The start position is captured here, so undo returns to where the layer was when the
     * action was built.
     */
    public MoveLayerAction(Layer element, float deltaX, float deltaY, String label) {
        this.element = element;
        if (element instanceof TextSticker sticker) {
            this.startX = sticker.x;
            this.startY = sticker.y;
        } else {
            this.startX = ((ImageLayer) element).translateX;
            this.startY = ((ImageLayer) element).translateY;
        }
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.label = label;
    }

    @Override
    public final void redo() {
        if (this.element instanceof TextSticker sticker) {
            sticker.x += this.deltaX;
            sticker.y += this.deltaY;
            sticker.invalidateView();
            return;
        }
        ImageLayer layer = (ImageLayer) this.element;
        layer.translateX += this.deltaX;
        layer.translateY += this.deltaY;


        // keep part of the layer within the view bounds
        if (layer.translateX > layer.containerWidth) {
            // Right and bottom overshoot snap back inside the view, by 5 horizontally and 45
            // vertically.
            layer.translateX = layer.containerWidth - 5;
        }
        // The left limit is the scaled image width past the edge. With width 200 and scale 0.5 the
        // limit is -100, and x is clamped to -95.
        if (layer.translateX < -layer.bitmap.getWidth() * layer.scale) {
            layer.translateX = -layer.bitmap.getWidth() * layer.scale + 5.0f;
        }
        if (layer.translateY > layer.containerHeight) {
            layer.translateY = layer.containerHeight - 45;
        }
        if (layer.translateY < -layer.bitmap.getHeight() * layer.scale) {
            layer.translateY = -layer.bitmap.getHeight() * layer.scale + 5.0f;
        }
        layer.invalidateView();
    }

    @Override
    public final void undo() {
        // Restores the saved values directly, whatever clamping redo did.
        if (this.element instanceof TextSticker sticker) {
            sticker.x = this.startX;
            sticker.y = this.startY;
            sticker.invalidateView();
            return;
        }
        ImageLayer layer = (ImageLayer) this.element;
        layer.translateX = this.startX;
        layer.translateY = this.startY;
        layer.invalidateView();
    }

    @Override
    public final String getName() {
        return this.label;
    }
}

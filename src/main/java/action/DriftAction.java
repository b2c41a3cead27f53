package action;

import history.DrawingAction;
import layers.ImageLayer;

public final class DriftAction implements DrawingAction {
    public final ImageLayer element;
    public final float startX;
    public final float startY;
    public final float deltaX;
    public final float deltaY;
    public final String label;

    /**
     * The start position is captured here, so revert returns to where the layer was when the
     * action was built.
     */
    public DriftAction(ImageLayer element, float deltaX, float deltaY, String label) {
        this.element = element;
        this.startX = element.x;
        this.startY = element.y;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.label = label;
    }

    @Override
    public final void apply() {
        ImageLayer layer = this.element;
        layer.x += this.deltaX;
        layer.y += this.deltaY;


        // keep part of the layer within the view bounds
        if (layer.x > layer.viewWidth) {
            // Right and bottom overshoot snap back inside the view, by 5 horizontally and 45
            // vertically.
            layer.x = (float) (layer.viewWidth - 5);
        }
        // The left limit is the scaled image width past the edge. With width 200 and scale 0.5 the
        // limit is -100, and x is clamped to -95.
        if (layer.x < ((float) (-layer.image.getWidth())) * layer.scale) {
            layer.x = (((float) (-layer.image.getWidth())) * layer.scale) + 5.0f;
        }
        if (layer.y > layer.viewHeight) {
            layer.y = (float) (layer.viewHeight - 45);
        }
        if (layer.y < ((float) (-layer.image.getHeight())) * layer.scale) {
            layer.y = (((float) (-layer.image.getHeight())) * layer.scale) + 5.0f;
        }
        layer.refresh();
    }

    @Override
    public final void revert() {
        ImageLayer layer = this.element;
        // Restores the saved values directly, whatever clamping apply did.
        layer.x = this.startX;
        layer.y = this.startY;
        layer.refresh();
    }

    @Override
    public final String getName() {
        return this.label;
    }
}

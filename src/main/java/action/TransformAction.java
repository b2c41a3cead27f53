package action;

import history.DrawingAction;
import layers.ImageLayer;

/**
 * Two modes share this class: mode 1 scales a layer, mode 0 recenters it.
 */
public final class TransformAction implements DrawingAction {
    public final int mode;
    public final ImageLayer element;
    public final float startScale;
    public final float endValue;
    public final String label;

    /**
     * Scale mode: the start scale is read from the layer here, not when apply first runs.
     */
    public TransformAction(ImageLayer element, float endValue, String label) {
        this.mode = 1;
        this.element = element;
        this.startScale = element.scale;
        this.endValue = endValue;
        this.label = label;
    }

    @Override
    public final void apply() {
        // Mode 0 recenters; any other mode sets the scale to endValue.
        switch (this.mode) {
            case 0:
                this.element.recenter();
                break;
            default:
                ImageLayer layer = this.element;
                layer.scale = this.endValue;
                layer.refresh();
                break;
        }
    }

    @Override
    public final void revert() {
        switch (this.mode) {
            case 0:
                // In mode 0, startScale and endValue hold the x and y that revert writes back.
                ImageLayer layer = this.element;
                layer.x = this.startScale;
                layer.y = this.endValue;
                layer.refresh();
                break;
            default:
                ImageLayer layer2 = this.element;
                layer2.scale = this.startScale;
                layer2.refresh();
                break;
        }
    }

    @Override
    public final String getName() {
        switch (this.mode) {
            case 0:
                return this.label;
            default:
                return this.label;
        }
    }

    /**
     * Mode 0 constructor: both floats are stored exactly as passed in.
     */
    public TransformAction(ImageLayer drawingElement, float startScale, float endValue, java.lang.String name) {
        this.mode = 0;
        this.element = drawingElement;
        this.startScale = startScale;
        this.endValue = endValue;
        this.label = name;
    }
}

/*
 * Records one undoable change to an image layer, in one of two modes set by the constructor used.
 * In scale mode, redo sets the layer's scale to endValue and undo restores the scale read at
 * construction. In mode 0, redo centres the image and undo writes two stored values back as
 * translateX and translateY. Every step ends by invalidating the layer so the canvas redraws.
 */
package unnamed;

public final class ZoomHistoryItem implements HistoryAction {
    /**
     * Set only by the constructors: 1 by the three-argument one, 0 by the four-argument one.
     */
    public final int mode;
    public final ImageLayer element;
    public final float startScale;
    public final float endValue;
    public final String label;

    /**
     * Scale mode: the start scale is read from the layer here, not when redo first runs.
     */
    public ZoomHistoryItem(ImageLayer element, float endValue, String label) {
        this.mode = 1;
        this.element = element;
        this.startScale = element.scale;
        this.endValue = endValue;
        this.label = label;
    }

    @Override
    public final void redo() {
        switch (this.mode) {
            case 0:
                // Redo does not read startScale or endValue here; only undo uses the stored pair.
                this.element.centerImage();
                break;
            // Any mode other than 0 takes this branch, which in practice means mode 1.
            default:
                this.element.scale = this.endValue;
                this.element.invalidateView();
                break;
        }
    }

    @Override
    public final void undo() {
        switch (this.mode) {
            case 0:
                // In mode 0, startScale and endValue hold the x and y that undo writes back.
                this.element.translateX = this.startScale;
                this.element.translateY = this.endValue;
                this.element.invalidateView();
                break;
            default:
                this.element.scale = this.startScale;
                this.element.invalidateView();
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
     * Mode 0: the caller supplies the position that undo restores. For example, passing (40, 60)
     * makes undo set translateX to 40 and translateY to 60.
     */
    public ZoomHistoryItem(ImageLayer drawingElement, float startScale, float endValue, String name) {
        this.mode = 0;
        this.element = drawingElement;
        this.startScale = startScale;
        this.endValue = endValue;
        this.label = name;
    }
}

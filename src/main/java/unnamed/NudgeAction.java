/*
 * Reversible history step that shifts an ImageLayer's translation by a fixed amount along one
 * axis. The mode picks the direction: 0 adds to Y, 1 subtracts from X, 2 adds to X, and any other
 * value subtracts from Y. undo applies the opposite sign for the same mode.
 */
package unnamed;

public final class NudgeAction implements HistoryAction {
    public final int mode;
    public final ImageLayer element;
    public final int amount;
    public final String label;

    @Override
    public final void redo() {
        switch (this.mode) {
            case 0:
                // Every branch pairs the translation change with an invalidateView call on the
                // same element, both here and in undo.
                this.element.translateY += this.amount;
                this.element.invalidateView();
                return;
            case 1:
                this.element.translateX -= this.amount;
                this.element.invalidateView();
                return;
            case 2:
                this.element.translateX += this.amount;
                this.element.invalidateView();
                return;
            default:
                this.element.translateY -= this.amount;
                this.element.invalidateView();
                return;
        }
    }

    @Override
    public final void undo() {
        // Takes the opposite step rather than restoring a saved position, so moves made in between
        // are kept. Example: mode 1, amount 10 takes x from 100 to 90, and undo returns it to
        // 100.
        switch (this.mode) {
            case 0:
                this.element.translateY -= this.amount;
                this.element.invalidateView();
                return;
            case 1:
                this.element.translateX += this.amount;
                this.element.invalidateView();
                return;
            case 2:
                this.element.translateX -= this.amount;
                this.element.invalidateView();
                return;
            default:
                this.element.translateY += this.amount;
                this.element.invalidateView();
                return;
        }
    }

    @Override
    public final String getName() {
        // Every branch returns the same label, so the mode never changes the result.
        switch (this.mode) {
            case 0:
                return this.label;
            case 1:
                return this.label;
            case 2:
                return this.label;
            default:
                return this.label;   
        }
    }

    /**
     * Parameter order differs from field order: direction arrives last but is stored as mode.
     */
    public NudgeAction(ImageLayer drawingElement,int amount, String name,int direction) {
        this.mode=direction;
        this.element=drawingElement;
        this.amount=amount;
        this.label=name;
    }

}

/*
 * Undoable editor action whose kind picks the behaviour. Kind 0 toggles the layer's horizontal
 * flip and kind 1 its vertical flip. Any other kind treats the layer as a duplicate, which undo
 * removes from an ObjectDraw and redo adds back. For the flip kinds, target holds the display name
 * as a String; for the duplicate kind it must be the ObjectDraw.
 */
package unnamed;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

public final class LayerActionHandler implements HistoryAction, NamedItem {
    public final int kind;
    public final EditableLayer layer;
    public final Object target;

    public LayerActionHandler(ImageLayer layer, Object target, int kind) {
        this.kind = kind;
        this.layer = layer;
        this.target = target;
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return (String) target;
            case 1:
                return (String) target;
            default:
                return "Duplicate Layer";
        }
    }

    @Override
    public final void undo() {
        switch (kind) {
            case 0:
                ImageLayer objectLayer = (ImageLayer) layer;
                // A toggle is its own inverse, so undo and redo run the same code for both flip
                // kinds; invalidateView redraws the layer after each change.
                objectLayer.flipX = !objectLayer.flipX;
                objectLayer.invalidateView();
                break;
            case 1:
                ImageLayer imageLayer = (ImageLayer) layer;
                imageLayer.flipY = !imageLayer.flipY;
                imageLayer.invalidateView();
                break;
            // Undoing a duplication takes the copied layer back out of the ObjectDraw held in
            // target.
            default:
                ((ObjectDraw) target).removeLayer((ImageLayer) layer, true);
                break;
        }
    }

    @Override
    public final void redo() {
        switch (kind) {
            case 0:
                ImageLayer objectLayer = (ImageLayer) layer;
                objectLayer.flipX = !objectLayer.flipX;
                objectLayer.invalidateView();
                break;
            case 1:
                ImageLayer imageLayer = (ImageLayer) layer;
                imageLayer.flipY = !imageLayer.flipY;
                imageLayer.invalidateView();
                break;
            // Redo re-adds the same layer object that undo removed.
            default:
                ((ObjectDraw) target).addLayer((ImageLayer) layer);
                break;
        }
    }
}

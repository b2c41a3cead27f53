package unnamed;

import android.graphics.Bitmap;

/**
 * An undoable change of an image layer, in two forms: kind 0 sets the layer's opacity (0..255), kind
 * 1 sets its picture-in-picture copies (how many nested copies, each offset percent smaller), which
 * the layer draws until the tool's Done flattens them into its bitmap.
 */
public final class LayerHistoryItem implements HistoryAction {
    public final int kind;
    public final ImageLayer layer;
    public final String label;
    public final int alpha;
    public final int previousAlpha;
    public final int stepPercent;
    public final int stepCount;
    public final int previousStepPercent;
    public final int previousStepCount;
    public final boolean previousFlattened;
    /** Picture-in-picture: the bitmap before the tool's Done flattened the copies into a new one. */
    public final Bitmap previousBitmap;

    /** Opacity: the previous value is the one the layer is drawn with now. */
    public LayerHistoryItem(EditableLayer layer, int alpha, String label) {
        this.kind = 0;
        this.layer = (ImageLayer) layer;
        this.label = label;
        this.alpha = alpha;
        this.previousAlpha = this.layer.bitmapPaint.getAlpha();
        this.stepPercent = 0;
        this.stepCount = 0;
        this.previousStepPercent = 0;
        this.previousStepCount = 0;
        this.previousFlattened = false;
        this.previousBitmap = null;
    }

    /** Picture-in-picture: offset is the percent each copy shrinks by, copies how many are drawn. */
    public LayerHistoryItem(int offset, int copies, ImageLayer layer, String label) {
        this.kind = 1;
        this.layer = layer;
        this.label = label;
        this.alpha = 0;
        this.previousAlpha = 0;
        this.stepPercent = offset;
        this.stepCount = copies;
        this.previousStepPercent = layer.stepPercent;
        this.previousStepCount = layer.stepCount;
        this.previousFlattened = layer.flattened;
        this.previousBitmap = layer.bitmap;
    }

    @Override
    public final void redo() {
        switch (kind) {
            case 0:
                layer.setAlpha(alpha);
                break;
            default:
                layer.stepPercent = stepPercent;
                layer.stepCount = stepCount;
                // Only copies that show need flattening when the tool is closed.
                layer.flattened = stepCount > 0 && stepPercent > 0;
                layer.invalidateView();
                break;
        }
    }

    @Override
    public final void undo() {
        switch (kind) {
            case 0:
                layer.setAlpha(previousAlpha);
                break;
            default:
                // Copies flattened since then are taken back with the bitmap they were drawn into.
                if (layer.bitmap != previousBitmap) {
                    layer.setBitmap(previousBitmap);
                }
                layer.stepPercent = previousStepPercent;
                layer.stepCount = previousStepCount;
                layer.flattened = previousFlattened;
                layer.invalidateView();
                break;
        }
    }

    @Override
    public final String getName() {
        return label;
    }
}

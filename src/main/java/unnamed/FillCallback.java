package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/**
 * Receives the magic erase's flood fill on the main thread. Kind 0 gets the region mask: it becomes
 * the active layer's highlighted overlay, or is added to the overlay when the layer collects
 * regions (fillAdds). Kind 1 gets the error, which is logged.
 */
public final class FillCallback implements ValueConsumer {
    public final ObjectDraw view;
    public final int kind;

    public FillCallback(ObjectDraw view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                Bitmap mask = (Bitmap) value;
                Layer active = view.getActiveLayer();
                // The tool may have been closed while the fill ran; then the mask is dropped.
                if (!(active instanceof ImageLayer layer) || !layer.locked) {
                    mask.recycle();
                    return;
                }
                Bitmap overlay = layer.overlay;
                if (layer.fillAdds && overlay != null && overlay.getWidth() == mask.getWidth()
                        && overlay.getHeight() == mask.getHeight()) {
                    new Canvas(overlay).drawBitmap(mask, 0f, 0f, null);
                    mask.recycle();
                    layer.invalidateView();
                } else {
                    layer.recycleOverlay();
                    layer.overlay = mask;
                    layer.invalidateView();
                }
                break;
            }
            default:
                ThreadUtils.logError("Magic erase fill failed: " + value);
                break;
        }
    }
}

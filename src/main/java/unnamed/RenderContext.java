package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Gathers the canvas layers for saving, in the order they are visited (bottom first): an image
 * layer with its bitmap and state; a text sticker drawn onto a transparent bitmap of the canvas
 * size, so it comes back as an image layer over the whole canvas. A layer with nothing to draw is
 * left out.
 */
public final class RenderContext implements LayerVisitor {
    public final int width;
    public final int height;
    public final ArrayList<LayerData> layers = new ArrayList<>();

    public RenderContext(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void visit(ImageLayer layer) {
        Bitmap bitmap = layer.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            layers.add(new LayerData(bitmap, LayerEntry.of(layer)));
        }
    }

    @Override
    public void visit(TextSticker sticker) {
        if (width <= 0 || height <= 0 || !sticker.isVisible()) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        layers.add(new LayerData(bitmap, new LayerEntry(null, 0f, 0f, 1f, 0, 0, 0f, 0f, false, false, 255, true,
                sticker.isSelected(), 0, 0, false, null, null, 30)));
    }
}

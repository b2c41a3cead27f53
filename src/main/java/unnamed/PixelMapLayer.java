package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/**
 * The grid's tool layer over the editor's canvas: one grid over the whole canvas, or, when the
 * spec asks for separate grids, one over each visible image layer, following its transform. As a
 * tool layer it is not saved or exported, and a new grid replaces it.
 */
public final class PixelMapLayer extends ToolLayer {
    public final PixelMap pixelMap;
    public final ObjectDraw view;
    public final Paint paint;
    public final Matrix layerMatrix = new Matrix();

    public PixelMapLayer(PixelMap pixelMap, ObjectDraw view, Paint paint) {
        this.pixelMap = pixelMap;
        this.view = view;
        this.paint = paint;
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!pixelMap.spec.separate) {
            pixelMap.draw(canvas, view.getContainerWidth(), view.getContainerHeight(), 1f, paint);
            return;
        }
        for (EditableLayer editable : view.getAllImageLayers()) {
            ImageLayer layer = (ImageLayer) editable;
            if (!layer.isVisible() || layer.bitmap == null) {
                continue;
            }
            layer.computeMatrix(layerMatrix);
            float scale = layerMatrix.mapRadius(1f);
            if (scale <= 0f) {
                continue;
            }
            canvas.save();
            canvas.concat(layerMatrix);
            pixelMap.draw(canvas, layer.bitmap.getWidth(), layer.bitmap.getHeight(), 1f / scale, paint);
            canvas.restore();
        }
    }
}

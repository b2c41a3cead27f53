package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The crop tool's selection on one layer: a rectangle (optionally ratio-locked) or a freehand
 * outline, both kept in the layer's bitmap space, with the scratch matrices, points and paints
 * that ObjectDraw uses to hit-test and draw it.
 */
public final class PathSelection {
    /** Drag mode of each corner of {@link #corners}: top-left, top-right, bottom-right, bottom-left. */
    public static final int[] cornerModes = {3, 4, 5, 6};
    /** Drag mode of each edge from corner i to corner i + 1: top, right, bottom, left. */
    public static final int[] edgeModes = {7, 8, 9, 10};

    public Object layer;
    public final RectBounds cropRect = new RectBounds();
    public boolean freehandMode;
    public boolean freehandClosed;
    public final Path freehandPath = new Path();
    public final PolygonArea freehandArea = new PolygonArea();
    /** Outlines enclosing less (in bitmap pixels) are dropped, so a tap is never a selection. */
    public float minFreehandArea;

    public final float[] touchPoint = new float[2];
    public final float[] corners = new float[8];
    public final float[] gridPoints = new float[16];
    public final Matrix layerMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public int dragMode = CropOverlay.NONE;
    public float dragOffsetX;
    public float dragOffsetY;
    public final float touchRadius;
    public final float handleLength;

    public final Path shadePath = new Path();
    public final Path outlinePath = new Path();
    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint freehandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathSelection(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        touchRadius = 24f * density;
        handleLength = 20f * density;

        // The shade covers the view except the selection: the selection path is added to a
        // full-view rectangle and the even-odd rule leaves their overlap unfilled.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(Color.WHITE);

        // Drawn under the white border, so the outline shows on light and dark images alike.
        freehandPaint.setStyle(Paint.Style.STROKE);
        freehandPaint.setStrokeWidth(4f * density);
        freehandPaint.setColor(Color.BLACK);
        freehandPaint.setPathEffect(new DashPathEffect(new float[]{8f * density, 8f * density}, 0f));

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(Color.argb(160, 255, 255, 255));

        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4f * density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Starts a selection on layer: the rectangle covers the whole bitmap with a free ratio and no
     * freehand outline.
     */
    public final void begin(ImageLayer target) {
        layer = target;
        freehandMode = false;
        reset();
        cropRect.reset(target.bitmap.getWidth(), target.bitmap.getHeight());
        float side = Math.min(cropRect.maxWidth, cropRect.maxHeight) / 20f;
        minFreehandArea = side * side;
    }

    /** Drops the freehand outline and any held handle; the rectangle stays. */
    public final void reset() {
        freehandPath.reset();
        freehandClosed = false;
        freehandArea.clear();
        dragMode = CropOverlay.NONE;
    }

    /**
     * Maps the rectangle's corners (top-left, top-right, bottom-right, bottom-left) through
     * layerMatrix into view coordinates.
     */
    public final void updateCorners() {
        RectBounds r = cropRect;
        corners[0] = r.left;
        corners[1] = r.top;
        corners[2] = r.right;
        corners[3] = r.top;
        corners[4] = r.right;
        corners[5] = r.bottom;
        corners[6] = r.left;
        corners[7] = r.bottom;
        layerMatrix.mapPoints(corners);
    }
}

/*
 * Keeps one editable bitmap layer and draws it through a transform built from its fields:
 * translation, rotation, tilt about the X axis through a Camera, skew, scale and flips.
 * computeMatrix rebuilds the shared matrix field from those values at each draw, fit and point
 * mapping, so field changes take effect on the next such call, and eraseAlong reuses whatever
 * matrix the last one left. Setters store a value and call invalidateView, which only redraws once
 * attachView has supplied a view. In flattened mode draw adds shrinking copies of the bitmap, and
 * flatten bakes them into a new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

public final class ImageLayer implements Layer, EditableLayer {
    public final ImageSource model;
    /**
     * Reset and refilled by computeMatrix on each call; eraseAlong reads it as left by the last
     * call without recomputing.
     */
    public final Matrix matrix;
    public final Camera camera;
    public final Paint bitmapPaint;

    /**
     * Filled by attachView and used by centerImage; both stay 0 until a view is attached.
     */
    public int containerWidth = 0;
    public int containerHeight = 0;

    /**
     * Must be non-null for draw and computeMatrix, which read its size; the other methods that use
     * it check for null first.
     */
    public Bitmap bitmap;
    /**
     * Optional tint layer drawn over the bitmap with the same matrix through overlayPaint;
     * recycleOverlay frees it.
     */
    public Bitmap overlay;

    public boolean visible = true;
    public boolean enabled;

    /**
     * Kept within 0..255 by setAlpha, which also pushes it into bitmapPaint; writing the field
     * directly does not change drawing.
     */
    public int alpha = 0;
    /**
     * Degrees, as Matrix.preRotate takes them, turned about the centre of the scaled bitmap.
     */
    public int rotation;
    public float scale;
    /**
     * Degrees of tilt passed to Camera.rotateX in computeMatrix.
     */
    public int rotationX;
    public boolean flipX = false;
    public boolean flipY = false;
    public float translateX;
    public float translateY;
    public boolean clipped;
    /**
     * When set, draw paints stepCount extra copies, each shrunk by stepPercent about the bitmap
     * centre; flatten clears it after baking them in.
     */
    public boolean flattened;
    /**
     * Percent shrink per copy: 20 gives a factor of 0.8, so three copies come out at 0.8, 0.64 and
     * 0.512 of full size.
     */
    public int stepPercent = 0;
    public int stepCount = 0;
    public int defaultStrokeWidth = 30;
    public boolean dirty;
    public boolean locked;
    /** Magic erase: a tapped region is added to the overlay instead of replacing it. */
    public boolean fillAdds;
    /** The text a text-tool layer was drawn from, which the text tool edits; null otherwise. */
    public TextSticker textSticker;
    /**
     * Read once in the constructor for the stroke widths; later changes do not reach eraserPaint
     * or eraserCirclePaint.
     */
    public float eraserStrokeWidth;
    public float eraserSize;
    public float skewX = 0f;
    public float skewY = 0f;
    /**
     * Set by attachView; while it is null, invalidateView does nothing.
     */
    public ObjectDraw containerView;
    /**
     * CLEAR transfer mode with round joins and caps, so each stroke turns bitmap pixels
     * transparent along a smooth line.
     */
    public final Paint eraserPaint;
    public final Paint eraserCirclePaint;
    public final Paint overlayPaint;

    public ImageLayer(final ImageSource model) {
        this.model = model;
        // This is the model's Bitmap object itself, not a copy, so eraseAlong alters model.bitmap
        // too until setBitmap swaps in another.
        bitmap = model.bitmap;

        // Paint with an identity color filter
        var matrix = new ColorMatrix();
        var colorFilter = new ColorMatrixColorFilter(matrix);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setColorFilter(colorFilter);

        // Initialize transform components
        camera = new Camera();
        this.matrix = new Matrix();
        rotation = 0;
        scale = 1.0f;
        rotationX = 0;
        translateX = 0;
        translateY = 0;
        clipped = false;
        dirty = false;
        locked = false;
        eraserStrokeWidth = 40f;
        eraserSize = 40.0f;
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(eraserStrokeWidth);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Setup stroke paint
        eraserCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserCirclePaint.setStyle(Paint.Style.STROKE);
        eraserCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        eraserCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        eraserCirclePaint.setStrokeWidth(eraserStrokeWidth);
        eraserCirclePaint.setColor(Color.BLACK);

        // Setup overlay paint
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.argb(100, 255, 0, 0)); // Semi-transparent red

        // White stroke paint, not kept
        var whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(eraserStrokeWidth);
        whitePaint.setColor(Color.WHITE);

        // Black stroke paint, not kept
        var blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setStrokeWidth(eraserStrokeWidth);
        blackPaint.setColor(Color.BLACK);

        enabled = true;

    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isShown() {
        return visible;
    }

    @Override
    public boolean canEdit() {
        return true;
    }

    @Override
    public void accept(final LayerVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Rebuilds the matrix first, so the picture always follows the current fields. Flattened
     * layers concat the matrix onto the canvas and draw at the origin, so the step scaling works
     * in bitmap space; other layers pass the matrix straight to drawBitmap.
     */
    @Override
    public void draw(final Canvas canvas) {
        if (!visible) return;

        final var matrix = this.matrix;
        computeMatrix(matrix);
        if (flattened) {
            var liveBitmap = this.bitmap;
            var liveStepPercent = this.stepPercent;
            var liveSteps = this.stepCount;
            var liveCanvas = canvas;
            var liveMatrix = matrix;
            var liveBitmapPaint = bitmapPaint;
            // Draw and apply matrix once
            liveCanvas.save();
            liveCanvas.concat(liveMatrix);
            liveCanvas.drawBitmap(liveBitmap, 0, 0, liveBitmapPaint);
            if (liveSteps > 0 && liveStepPercent > 0) {
                // With stepPercent 25, scalef is 0.75; each pass scales the already scaled canvas
                // again, so copies appear at 0.75, 0.5625 and about 0.42 of full size, all centred
                // on the bitmap centre.
                final var scalef = 1.0f - (liveStepPercent / 100.0f);
                float cx = liveBitmap.getWidth() / 2f, cy = liveBitmap.getHeight() / 2f;
                for (int i = 0; i < liveSteps; i++) {
                    liveCanvas.scale(scalef, scalef, cx, cy);
                    liveCanvas.drawBitmap(liveBitmap, 0, 0, liveBitmapPaint);
                }
                // Both branches restore to match the save, so the overlay below is drawn on the
                // untransformed canvas with the matrix given explicitly.
                liveCanvas.restore();
            } else {
                // No step effect to apply
                liveCanvas.restore();
            }
        } else {
            // Draw with the matrix
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // Draw overlay if exists
        if (overlay != null) canvas.drawBitmap(overlay, matrix, overlayPaint);

    }

    @Override
    public void setEnabled(final boolean b) {
        this.enabled = b;
    }


    /**
     * Maps a path given in view coordinates into bitmap pixels through the inverse of matrix, then
     * strokes it with the CLEAR eraser paint so the bitmap itself loses those pixels. It relies on
     * matrix as the last computeMatrix left it, so a transform change needs a draw or a mapping
     * before erasing.
     */
    public void eraseAlong(final Path path) {
        if (bitmap == null) return;

        // A Canvas can only wrap a mutable bitmap; an immutable one throws IllegalStateException
        // here.
        Canvas cacheCanvas = new Canvas(bitmap);

        // Transform the path to bitmap space
        var invertedMatrix = new Matrix();
        matrix.invert(invertedMatrix);
        Path modelPath = new Path();

        path.transform(invertedMatrix, modelPath);
        cacheCanvas.drawPath(modelPath, eraserPaint);
        invalidateView();
    }

    /**
     * Pre-concatenates rotate, skew, scale and flip onto outMatrix, so bitmap points meet them in
     * reverse: flip first, then scale, skew, rotate. Rotate, skew and scale pivot on the centre of
     * the scaled bitmap: a 200x100 bitmap at scale 2 pivots at (200, 100).
     */
    public void applyTransform(final Matrix outMatrix, final int bitmapWidth, final int bitmapHeight) {

        var pivotX = (bitmapWidth / 2f) * scale;
        var pivotY = (bitmapHeight / 2f) * scale;

        outMatrix.preRotate(rotation, pivotX, pivotY);
        if (skewX != 0f || skewY != 0f) {
            // Matrix.preSkew expects the tangent of the angle
            var skewXRad = (float) Math.tan(Math.toRadians(skewX));
            var skewYRad = (float) Math.tan(Math.toRadians(skewY));
            outMatrix.preSkew(skewXRad, skewYRad, pivotX, pivotY);
        }
        var flipXf = (flipX ? -1f : 1f);
        var flipYf = (flipY ? -1f : 1f);
        outMatrix.preScale(scale, scale, pivotX, pivotY);
        // A flip mirrors the bitmap about its own centre, so the layer stays in place at any scale.
        outMatrix.preScale(flipXf, flipYf, bitmapWidth / 2f, bitmapHeight / 2f);
    }

    /**
     * Moves the top-left so the scaled bitmap's unrotated box sits centred in the container;
     * rotation, skew and tilt are not considered. For a 400x300 container and a 200x100 bitmap at
     * scale 1, translation becomes (100, 100).
     */
    public void centerImage() {
        if (bitmap != null) {

            var scaledW = bitmap.getWidth() * scale;
            var scaledH = bitmap.getHeight() * scale;
            translateX = (containerWidth - scaledW) / 2f;
            translateY = (containerHeight - scaledH) / 2f;
            invalidateView();
        }
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Frees the overlay's pixels and drops the reference so draw skips it; a second call finds
     * null and does nothing.
     */
    public void recycleOverlay() {
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            invalidateView();
        }
    }

    /**
     * Draws the bitmap and its stepCount shrinking copies through bitmapPaint into a new ARGB_8888
     * bitmap of the same size and swaps it in with setBitmap. It returns at once unless the layer
     * is flattened, so a second call does nothing.
     */
    public void flatten() {
        if (!flattened || bitmap == null) return;
        var out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        var c = new Canvas(out);
        c.drawBitmap(bitmap, 0, 0, bitmapPaint);
        float scalef = 1f - (stepPercent / 100f);
        float cx = bitmap.getWidth() / 2f, cy = bitmap.getHeight() / 2f;
        for (int i = 0; i < stepCount; i++) {
            c.scale(scalef, scalef, cx, cy);
            c.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
        setBitmap(out);
        flattened = false;
        invalidateView();
    }

    public void computeMatrix(final Matrix outMatrix) {
        // Starts from identity, so a matrix that is reused does not add the transform twice.
        outMatrix.reset();
        // save and restore keep the tilt from piling up in the shared Camera across calls.
        camera.save();
        camera.rotateX(rotationX);
        // The camera matrix becomes the outermost step, so the tilt is applied last, about the
        // view origin, after translation and the 2D transform.
        camera.getMatrix(outMatrix);
        camera.restore();
        outMatrix.preTranslate(translateX, translateY);
        // A null bitmap throws NullPointerException here, so every caller needs a bitmap set.
        var bitmapWidth = bitmap.getWidth();
        var bitmapHeight = bitmap.getHeight();
        applyTransform(outMatrix, bitmapWidth, bitmapHeight);
    }

    /**
     * Scales the layer so its transformed bounding box fits the view minus padding on each side,
     * then shifts it so the box is centred. A box of 800x400 in a 500x500 view with padding 50
     * gives factors 400/800 = 0.5 and 400/400 = 1, so scale is multiplied by 0.5.
     */
    public void fitToView(final float padding, final int viewWidth, final int viewHeight) {
        // No bitmap, or padding that leaves no room, returns with nothing changed instead of
        // aiming at a zero or negative size.
        if (bitmap == null || viewWidth <= padding * 2 || viewHeight <= padding * 2) return;
        var rect = new RectF();
        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        var currentMatrix = matrix;
        computeMatrix(currentMatrix);
        currentMatrix.mapRect(rect);
        // An empty box would mean dividing by a zero width or height below.
        if (rect.isEmpty()) return;
        var scaleX = (viewWidth - padding * 2) / rect.width();
        var scaleY = (viewHeight - padding * 2) / rect.height();
        // Multiplies rather than sets, because the measured box already includes the current
        // scale.
        scale *= Math.min(scaleX, scaleY);
        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Measured again because rescaling about the scaled-bitmap pivot moved the box, so its
        // centre must be taken afresh.
        computeMatrix(currentMatrix);
        currentMatrix.mapRect(rect);
        var currentCenterX = rect.centerX();
        var currentCenterY = rect.centerY();
        var targetCenterX = viewWidth / 2f;
        var targetCenterY = viewHeight / 2f;
        translateX += targetCenterX - currentCenterX;
        translateY += targetCenterY - currentCenterY;
        invalidateView();
    }

    /**
     * Rebuilds the matrix, inverts it and maps the view point into bitmap pixels, writing them to
     * bitmapPoint[0] and bitmapPoint[1], so the array needs at least two slots. With no bitmap or
     * a singular matrix, such as scale 0, it returns false and leaves bitmapPoint as it was.
     */
    public boolean mapPointToBitmap(final float x, final float y, final float[] bitmapPoint) {
        if (bitmap != null) {
            computeMatrix(matrix);
            var inv = new Matrix();
            var invertible = matrix.invert(inv);
            if (invertible) {
                var pts = new float[]{x, y};
                inv.mapPoints(pts);
                bitmapPoint[0] = pts[0];
                bitmapPoint[1] = pts[1];
                return true;
            }
        }
        return false;
    }

    public void setTranslation(final float x, final float y) {
        this.translateX = x;
        this.translateY = y;
        invalidateView();
    }

    public void invalidateView() {
        if (containerView != null) containerView.invalidate();
    }

    /**
     * Restores the same seven values saveState captures; flips, alpha, steps, bitmap and overlay
     * are outside that state and stay as they are.
     */
    public void restoreState(final TransformState state) {
        this.rotation = state.rotation;
        this.scale = state.scale;
        this.rotationX = state.rotationX;
        this.translateX = state.translateX;
        this.translateY = state.translateY;
        this.skewX = state.skewX;
        this.skewY = state.skewY;
        invalidateView();
    }

    public void setRotation(final int r) {
        this.rotation = r;
        invalidateView();
    }

    public TransformState saveState() {
        return new TransformState(rotation, scale, rotationX, translateX, translateY, skewX, skewY);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateView();
    }

    /**
     * Stores the view and its container size for centerImage; a width or height of 0 or less is
     * reported through InsetsListener.reportError, but the size and view are still kept.
     */
    public void attachView(final ObjectDraw view) {
        this.containerView = view;
        final var vW = view.getContainerWidth();
        final var vH = view.getContainerHeight();
        this.containerWidth  = vW;
        this.containerHeight = vH;
        if (!(vW > 0 && vH > 0)){
           InsetsListener.reportError("View width and height values must be greater than 0");
        }
    }

    /**
     * setSkew(75, -10) stores 60 and -10, keeping the tangent in applyTransform bounded.
     */
    public void setSkew(final float skewX, final float skewY) {
        // Clamp to [-60, 60] degrees
        this.skewX = Math.max(-60, Math.min(60, skewX));
        this.skewY = Math.max(-60, Math.min(60, skewY));
        invalidateView();

    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
        invalidateView();
    }

    /**
     * 300 becomes 255 and -5 becomes 0 before the value reaches bitmapPaint.
     */
    public void setAlpha(int a) {
        if (a > 255) a = 255;
        else if (a < 0) a = 0;
        this.alpha = a;
        bitmapPaint.setAlpha(a);
        invalidateView();
    }
}

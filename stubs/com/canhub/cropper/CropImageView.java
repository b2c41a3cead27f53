// Stand-in for the CanHub cropper's CropImageView: shows a bitmap fitted to the view with a crop
// rectangle over it. Dragging inside the rectangle moves it; dragging near a corner resizes it.
// getCroppedImage cuts the rectangle's part out of the bitmap.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shadePaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix imageMatrix = new Matrix();
    /** Where the bitmap lies in the view. */
    public final RectF imageBounds = new RectF();
    /** The crop rectangle in view coordinates, always inside imageBounds. */
    public final RectF cropRect = new RectF();
    public final float touchSlop;
    public Bitmap bitmap;
    /** -1 none, 0 moving, 1..4 the corner being dragged (top-left, top-right, bottom-right, bottom-left). */
    public int dragMode = -1;
    public float lastX;
    public float lastY;

    public CropImageView(Context context) {
        super(context);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    /** Fits the bitmap into the view and starts with the crop rectangle over the whole image. */
    public void layoutImage(int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float left = (width - bitmap.getWidth() * scale) / 2f;
        float top = (height - bitmap.getHeight() * scale) / 2f;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(left, top);
        imageBounds.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        cropRect.set(imageBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, cropRect.top, shadePaint);
        canvas.drawRect(imageBounds.left, cropRect.bottom, imageBounds.right, imageBounds.bottom, shadePaint);
        canvas.drawRect(imageBounds.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageBounds.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = cornerAt(x, y);
                if (dragMode < 0 && cropRect.contains(x, y)) {
                    dragMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                break;
            default:
                dragMode = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return dragMode >= 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    /**
     * Only the four corners resize the rectangle here, while CanHub's view also lets each edge be
     * dragged on its own.
     */
    public int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchSlop && Math.abs(y - corners[i][1]) <= touchSlop) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Moves the rectangle or its dragged corner, keeping it inside the image and at least the slop in size. */
    public void drag(float dx, float dy) {
        float minSize = Math.min(touchSlop, Math.min(imageBounds.width(), imageBounds.height()));
        RectF r = cropRect;
        switch (dragMode) {
            case 0:
                dx = Math.max(imageBounds.left - r.left, Math.min(imageBounds.right - r.right, dx));
                dy = Math.max(imageBounds.top - r.top, Math.min(imageBounds.bottom - r.bottom, dy));
                r.offset(dx, dy);
                break;
            case 1:
                r.left = clamp(r.left + dx, imageBounds.left, r.right - minSize);
                r.top = clamp(r.top + dy, imageBounds.top, r.bottom - minSize);
                break;
            case 2:
                r.right = clamp(r.right + dx, r.left + minSize, imageBounds.right);
                r.top = clamp(r.top + dy, imageBounds.top, r.bottom - minSize);
                break;
            case 3:
                r.right = clamp(r.right + dx, r.left + minSize, imageBounds.right);
                r.bottom = clamp(r.bottom + dy, r.top + minSize, imageBounds.bottom);
                break;
            case 4:
                r.left = clamp(r.left + dx, imageBounds.left, r.right - minSize);
                r.bottom = clamp(r.bottom + dy, r.top + minSize, imageBounds.bottom);
                break;
            default:
                return;
        }
        invalidate();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The part of the bitmap under the crop rectangle, or the whole bitmap before any layout. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageBounds.isEmpty()) {
            return bitmap;
        }
        float scale = imageBounds.width() / bitmap.getWidth();
        int left = clampInt(Math.round((cropRect.left - imageBounds.left) / scale), 0, bitmap.getWidth() - 1);
        int top = clampInt(Math.round((cropRect.top - imageBounds.top) / scale), 0, bitmap.getHeight() - 1);
        int right = clampInt(Math.round((cropRect.right - imageBounds.left) / scale), left + 1, bitmap.getWidth());
        int bottom = clampInt(Math.round((cropRect.bottom - imageBounds.top) / scale), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

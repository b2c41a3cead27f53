/*
 * Shows a before/after comparison. The edited bitmap is fitted and centred in the view, and the
 * original is drawn over it only to the left of a vertical split line that the user drags. Both
 * bitmaps come in through setters that recycle the bitmap they replace, so a caller must not keep
 * using a bitmap after replacing it. onDraw and onTouchEvent fit the image the same way, which
 * keeps the drawn divider under the finger.
 */
package com.renvetra.picture.paste.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BeforeAfterSliderView extends View {
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    /**
     * Fraction of the drawn image's width, from 0 to 1, that the original covers; 0.5 starts the
     * divider in the middle.
     */
    public float splitPosition = 0.5f;
    public boolean dragging = false;

    public Paint bitmapPaint;
    public Paint linePaint;
    /**
     * These rectangles are reused on every draw so onDraw allocates none.
     */
    public final Rect src = new Rect();
    public final Rect dst = new Rect();
    public final Rect cropSrc = new Rect();
    public final Rect cropDst = new Rect();

    public BeforeAfterSliderView(Context context) {
        super(context);
        init();
    }

    public BeforeAfterSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The previous original is recycled unless it is the same object, so setting the same bitmap
     * again keeps it usable; null clears it, and onDraw then draws nothing.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        if (originalBitmap != null
                && originalBitmap != bitmap
                && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = bitmap;
        invalidate();
    }

    /**
     * Follows the same replacement rule as setOriginalBitmap, for the edited image whose aspect
     * ratio sets the drawn size.
     */
    public void setEditedBitmap(Bitmap bitmap) {
        if (editedBitmap != null
                && editedBitmap != bitmap
                && !editedBitmap.isRecycled()) {
            editedBitmap.recycle();
        }
        editedBitmap = bitmap;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originalBitmap == null || editedBitmap == null
                || originalBitmap.isRecycled() || editedBitmap.isRecycled()) return;

        int viewW = getWidth();
        int viewH = getHeight();
        if (viewW <= 0 || viewH <= 0) return;

        // Fits the edited bitmap inside the view while keeping its aspect ratio: a 2000x1000
        // bitmap (ratio 2) in a 1000x800 view (ratio 1.25) takes the else branch and is drawn at
        // 1000x500.
        float bitmapRatio = (float) editedBitmap.getWidth() / editedBitmap.getHeight();
        float viewRatio = (float) viewW / viewH;
        int drawW, drawH;
        if (viewRatio > bitmapRatio) {
            drawH = viewH;
            drawW = (int) (viewH * bitmapRatio);
        } else {
            drawW = viewW;
            drawH = (int) (viewW / bitmapRatio);
        }

        // Centres the fitted image; in that example offsetY is (800 - 500) / 2 = 150, and with
        // splitPosition 0.5 splitX is 500.
        int offsetX = (viewW - drawW) / 2;
        int offsetY = (viewH - drawH) / 2;
        float splitX = splitPosition * drawW + offsetX;

        src.set(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
        dst.set(offsetX, offsetY, offsetX + drawW, offsetY + drawH);
        canvas.drawBitmap(editedBitmap, src, dst, bitmapPaint);

        // At 0 the clip would be empty, so the original is skipped entirely.
        if (splitPosition > 0) {
            canvas.save();
            // Clipping to the left of splitX lets the original be drawn over the whole image area
            // while showing only up to the divider.
            canvas.clipRect(offsetX, offsetY, (int) splitX, offsetY + drawH);
            float origRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
            float dstRatio = (float) drawW / drawH;
            int cropW, cropH, cropX, cropY;
            // Centre-crops the original to the drawn area's ratio so it lines up with the edited
            // image even when their shapes differ: a 1200x1200 original against ratio 2 keeps
            // 1200x600 starting at y = 300.
            if (origRatio > dstRatio) {
                cropH = originalBitmap.getHeight();
                cropW = (int) (cropH * dstRatio);
                cropX = (originalBitmap.getWidth() - cropW) / 2;
                cropY = 0;
            } else {
                cropW = originalBitmap.getWidth();
                cropH = (int) (cropW / dstRatio);
                cropX = 0;
                cropY = (originalBitmap.getHeight() - cropH) / 2;
            }
            cropSrc.set(cropX, cropY, cropX + cropW, cropY + cropH);
            cropDst.set(offsetX, offsetY, offsetX + drawW, offsetY + drawH);
            canvas.drawBitmap(originalBitmap, cropSrc, cropDst, bitmapPaint);
            canvas.restore();
        }

        // Divider line
        linePaint.setStrokeWidth(4f);
        // The style is switched to FILL for the knob and then back to STROKE, leaving linePaint as
        // init set it for the next frame.
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(splitX, offsetY, splitX, offsetY + drawH, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(splitX, offsetY + drawH / 2f, 20f, linePaint);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without both bitmaps, touches go to the default View handling.
        if (originalBitmap == null || editedBitmap == null) return super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            // A press also counts as a move, so the divider jumps to where the finger lands.
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // fallthrough
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int w = getWidth();
                    if (w > 0) {
                        // The split is a fraction of the drawn image's width, fitted as onDraw
                        // fits it, clamped to 0..1.
                        int drawW = Math.min(w, (int) (getHeight() * editedBitmap.getWidth() / (float) editedBitmap.getHeight()));
                        // With a 1000x800 view and a ratio-2 bitmap, drawW is min(1000, 1600) =
                        // 1000, so a touch at x = 250 gives 0.25; touches outside the image clamp
                        // to 0 or 1.
                        splitPosition = Math.max(0f, Math.min(1f, (x - (w - drawW) / 2) / drawW));
                        invalidate();
                    }
                    return true;
                }
                break;
            // Ending the gesture stops dragging, so later MOVE events without a new DOWN fall
            // through to the default handling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}

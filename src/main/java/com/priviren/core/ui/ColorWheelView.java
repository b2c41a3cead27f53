/*
 * Draws a circular colour picker and turns touches into an HSV colour. onSizeChanged fixes the
 * centre and radius, and onDraw paints 360 one-degree hue wedges, a transparent-to-black radial
 * shade, the thumb and a centre disc in the current colour. A touch moves the thumb, takes hue
 * from its angle and saturation from its distance over the radius with value forced to 1, then
 * writes the colour straight into the ColorPickerDialog behind the listener. setColor runs the
 * other way, placing the thumb from a colour's hue and saturation.
 */
package com.priviren.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorListenerWrapper;
import unnamed.ColorPickerDialog;
import unnamed.OnColorChangedListener;

public class ColorWheelView extends View {

    public final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Geometry stays 0 until onSizeChanged runs, so a touch or setColor before the first layout
     * works with a zero radius.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public float thumbX;

    public float thumbY;
    /**
     * Hue is in degrees, from 0 up to but not including 360.
     */
    public float hue = 0f;

    public float saturation = 1f;
    public float value = 1f;
    public OnColorChangedListener onColorChangedListener;

    public ColorWheelView(Context context) {
        super(context);
        initPaints();
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        wheelPaint.setStyle(Paint.Style.FILL);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.WHITE);

        shadowPaint.setStyle(Paint.Style.FILL);

        centerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Polar to screen coordinates: with centre (150,150), radius 100, hue 90 and saturation 0.5
     * the thumb lands at (150,200), below the centre because screen y grows downward.
     */
    public final void updateThumbPosition() {
        float angleRad = (float) Math.toRadians(hue);
        float distance = saturation * radius;
        thumbX = centerX + (float) (distance * Math.cos(angleRad));
        thumbY = centerY + (float) (distance * Math.sin(angleRad));
    }

    public int getCurrentColor() {
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the colour wheel
        RectF wheelRect = new RectF(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius
        );

        // Angles start at 3 o'clock and grow clockwise on screen, the same direction atan2 gives
        // for screen touches, so each wedge's hue matches what a touch there selects.
        for (int i = 0; i < 360; i++) {
            float angle = i;
            int color = Color.HSVToColor(new float[]{angle, 1f, 1f});
            wheelPaint.setColor(color);
            canvas.drawArc(wheelRect, angle, 1f, true, wheelPaint);
        }

        // Draw the shade from the centre to the edge
        RadialGradient gradient = new RadialGradient(
                centerX, centerY, radius,
                new int[]{Color.TRANSPARENT, Color.BLACK},
                null,
                Shader.TileMode.CLAMP
        );
        // The shader is rebuilt on every draw because the centre and radius change with the view
        // size.
        shadowPaint.setShader(gradient);
        canvas.drawCircle(centerX, centerY, radius, shadowPaint);

        // Work out the thumb position
        float tx = thumbX;
        float ty = thumbY;
        // A thumb lying past the rim is drawn on the rim along the same angle; the stored thumb
        // fields are left unchanged.
        if (Math.sqrt(Math.pow(thumbX - centerX, 2) + Math.pow(thumbY - centerY, 2)) > radius) {
            float angle = (float) Math.atan2(thumbY - centerY, thumbX - centerX);
            tx = centerX + (float) (radius * Math.cos(angle));
            ty = centerY + (float) (radius * Math.sin(angle));
        }

        // Draw the thumb
        Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(getCurrentColor());
        // A 20px white ring around a 16px fill in the current colour; the ring and its 4px stroke
        // are the margin that onSizeChanged reserves.
        canvas.drawCircle(tx, ty, 20, borderPaint);
        canvas.drawCircle(tx, ty, 16, thumbPaint);

        // Draw the centre in the current colour
        centerPaint.setColor(getCurrentColor());
        canvas.drawCircle(centerX, centerY, radius * 0.15f, centerPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Leaves room for the thumb ring at the rim: a 400x300 view gives 300/2 - 20 - 4 = 126.
        radius = Math.min(w, h) / 2f - 20 - 4f;
        // Thumb coordinates depend on the new centre and radius, so they are recomputed from the
        // stored hue and saturation.
        updateThumbPosition();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only press and drag update the colour; other actions go to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            float dx = x - centerX;
            float dy = y - centerY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);

            if (distance <= radius) {
                thumbX = x;
                thumbY = y;
            } else {
                float angle = (float) Math.atan2(dy, dx);
                thumbX = centerX + (float) (radius * Math.cos(angle));
                thumbY = centerY + (float) (radius * Math.sin(angle));
            }

            dx = thumbX - centerX;
            dy = thumbY - centerY;
            // atan2 returns -180 to 180 degrees, so adding 360 and taking the remainder maps a
            // touch straight above the centre (dx 0, dy -10, giving -90) to 270.
            hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            // The min caps float rounding that could push a point clamped to the rim slightly over
            // 1.
            saturation = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / radius);
            value = 1f;

            invalidate();

            if (onColorChangedListener != null) {
                int currentColor = getCurrentColor();
                // The listener must be a ColorListenerWrapper whose owner is a ColorPickerDialog,
                // otherwise this cast throws.
                ColorPickerDialog picker = (ColorPickerDialog) ((ColorListenerWrapper) onColorChangedListener).owner;
                // Marks the update as coming from the wheel while the colour is passed on
                picker.isUpdating = true;
                picker.selectedColor = currentColor;
                picker.updateControls(currentColor);
                picker.updatePreview(currentColor);
                picker.isUpdating = false;
            }
            // Returning true for the press keeps the following move events coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Unlike a touch, keeps the colour's own value and does not call the listener.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
        updateThumbPosition();
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

}

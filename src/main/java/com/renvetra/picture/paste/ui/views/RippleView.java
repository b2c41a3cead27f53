/*
 * Draws a timed ripple on top of the layout's children. While running is set, each draw paints a
 * growing circle at the centre point, posts animationRunnable after frameInterval milliseconds and
 * advances elapsedFrames, until frameInterval * elapsedFrames reaches rippleDuration. In mode 1
 * with a maskBitmap, the later part of the ripple also reveals a growing circular window of that
 * bitmap. Styled attributes set the colour, timing, alpha and mode. onSizeChanged builds a centred
 * scale animation and schedules a RippleStartRunnable at the view's centre three seconds later.
 */
package com.renvetra.picture.paste.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import np.NPFog;

import unnamed.GpuAction;
import unnamed.RippleStartRunnable;
import unnamed.RippleStyleable;

public class RippleView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public Bitmap maskBitmap;

    public int viewWidth;
    public int viewHeight;

    public Paint paint;
    public int rippleColor;
    public Integer rippleMode;
    /**
     * Posted by draw after each running frame, with a delay of frameInterval.
     */
    public final Runnable animationRunnable = new GpuAction(13, this);

    /**
     * Ripple length and frame step in milliseconds; with the defaults of 550 and 10, a ripple
     * lasts 55 frames.
     */
    public int rippleDuration;
    public int frameInterval;

    public Handler handler;

    public float centerX;
    public float centerY;

    public int startAlpha;
    public int strokeWidth;

    public boolean running;
    public int elapsedFrames;
    /**
     * maskStep counts frames since the mask window began; maskDuration holds the time that was
     * left when it began, with -1 meaning it has not begun.
     */
    public int maskStep;
    public int maskDuration;

    public boolean repeatEnabled;
    public boolean clipToBounds;
    public float maxRadius;
    public ScaleAnimation scaleAnimation;
    public long startOffset;
    public int animationDuration;
    public float scaleFactor;

    public RippleView(Context context) {
        super(context);
        this.frameInterval = 10;
        this.rippleDuration = 550;
        this.startAlpha = 215;
        this.startOffset = 0;
        this.maxRadius = 0.0f;
        this.running = false;
        this.elapsedFrames = 0;
        this.maskStep = 0;
        this.maskDuration = -1;
        this.centerX = -1.0f;
        this.centerY = -1.0f;
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.frameInterval = 10;
        this.rippleDuration = 550;
        this.startAlpha = 215;
        this.startOffset = 0;
        this.maxRadius = 0.0f;
        this.running = false;
        this.elapsedFrames = 0;
        this.maskStep = 0;
        this.maskDuration = -1;
        this.centerX = -1.0f;
        this.centerY = -1.0f;
        // In the layout editor no attributes are read, so paint, handler and colour stay unset.
        if (this.isInEditMode()) {
            return;
        }
        // Attributes are read by index into RippleStyleable.attrs; any value absent from the
        // layout takes the default passed alongside it here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, RippleStyleable.attrs);
        this.rippleColor = typedArray.getColor(2,
                this.getResources().getColor(NPFog.d(2133329095)));
        this.rippleMode = typedArray.getInt(6, 0);
        this.repeatEnabled = typedArray.getBoolean(7, false);
        this.clipToBounds = typedArray.getBoolean(1, false);
        this.rippleDuration = typedArray.getInt(4,
                this.rippleDuration);
        this.frameInterval = typedArray.getInt(3, this.frameInterval);
        this.startAlpha = typedArray.getInt(0, this.startAlpha);
        this.strokeWidth = typedArray.getDimensionPixelSize(
                5, 0);
        this.handler = new Handler();
        this.scaleFactor = typedArray.getFloat(9, 1.03f);
        this.animationDuration = typedArray.getInt(8, 200);
        typedArray.recycle();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.rippleColor);
        // The paint starts at startAlpha and is faded frame by frame in draw.
        this.paint.setAlpha(this.startAlpha);
        // A layout normally skips its own drawing, and draw must run for the ripple to appear.
        this.setWillNotDraw(false);
        this.setDrawingCacheEnabled(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        if (this.running) {
            int frame = this.elapsedFrames;
            int delta = this.frameInterval * frame;
            int duration = this.rippleDuration;
            // With 550 and 10, frame 55 gives 550, so the ripple stops, the counters reset and one
            // more invalidate redraws the view without it.
            if (duration <= delta) {
                this.running = false;
                this.elapsedFrames = 0;
                this.maskDuration = -1;
                this.maskStep = 0;
                this.invalidate();
                return;
            }

            // The next frame is scheduled before this one is painted, and only while running, so
            // the chain ends by itself once the duration is reached.
            Runnable runnable = this.animationRunnable;
            this.handler.postDelayed(runnable, this.frameInterval);
            if (this.elapsedFrames == 0) {
                canvas.save();
            }

            float centerX = this.centerX;
            float centerY = this.centerY;
            float maxRadius = this.maxRadius;
            // The radius grows linearly: at frame 11, 110 / 550 = 0.2 of maxRadius.
            float ratio = (float) (this.frameInterval * this.elapsedFrames) / duration;

            Paint paint = this.paint;
            canvas.drawCircle(centerX, centerY, ratio * maxRadius, paint);

            Integer mode = this.rippleMode;
            if (mode.intValue() == 1) {
                Bitmap mask = this.maskBitmap;
                if (mask != null) {
                    int progress = this.elapsedFrames * this.frameInterval;
                    float progressRatio = (float) progress / duration;
                    // The mask window begins once 40% of the ripple has passed; with the defaults,
                    // frame 23 (230 / 550 ≈ 0.42) is the first.
                    if (progressRatio > 0.4f) {
                        int maskDur = this.maskDuration;
                        // The time left at that moment becomes the mask's own duration, here 550 -
                        // 230 = 320, so by frame 54 maskStep is 32 and the window reaches
                        // maxRadius.
                        if (maskDur == -1) {
                            maskDur = duration - (this.elapsedFrames * this.frameInterval);
                            this.maskDuration = maskDur;
                        }

                        this.maskStep += 1;
                        int step = this.maskStep;
                        float scale = ((float) (step * this.frameInterval)) / maskDur;
                        int radius = (int) (scale * this.maxRadius);

                        // A full-size transparent bitmap is built each frame: the circle is drawn
                        // first, then SRC_IN keeps the mask's pixels only inside it, and the same
                        // rect on both sides leaves the mask unscaled.
                        Bitmap result = Bitmap.createBitmap(mask.getWidth(), this.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas tempCanvas = new Canvas(result);
                        Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                        float r = (float) radius;
                        Rect rect = new Rect(
                                (int) (this.centerX - r),
                                (int) (this.centerY - r),
                                (int) (this.centerX + r),
                                (int) (this.centerY + r)
                        );

                        tempCanvas.drawARGB(0, 0, 0, 0); // Clear the background

                        // Draw the circle that sets the radius
                        tempCanvas.drawCircle(this.centerX, this.centerY, r, tempPaint);
                        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                        // Draw the source image over it
                        tempCanvas.drawBitmap(this.maskBitmap, rect, rect, tempPaint);

                        // Draw the result onto the main canvas
                        canvas.drawBitmap(result, 0.0f, 0.0f, paint);

                        result.recycle(); // Free the temporary bitmap after use

                    }
                }
            }

            // Alpha for the next frame is set after this frame is painted, so each circle uses the
            // value computed on the previous frame.
            paint.setColor(this.rippleColor);

            mode = this.rippleMode;
            int alpha = this.startAlpha;
            float alphaRatio;

            if (mode.intValue() == 1) {
                int progress = this.frameInterval * this.elapsedFrames;
                alphaRatio = (float) progress / this.rippleDuration;
                // Mode 1 holds full alpha until 60% of the ripple, then fades by the mask's
                // progress; on the last frame 32 * 10 / 320 = 1 gives an alpha of 0.
                if (alphaRatio > 0.6f) {
                    float fraction = (float) (this.maskStep * this.frameInterval) / this.maskDuration;
                    double alphaVal = alpha - (fraction * alpha);
                    paint.setAlpha((int) alphaVal);
                } else {
                    paint.setAlpha(alpha);
                }
            } else {
                // Other modes fade linearly: frame 11 gives 215 - 0.2 * 215 = 172.
                float fraction = (float) (this.frameInterval * this.elapsedFrames) / this.rippleDuration;
                double alphaVal = alpha - (fraction * alpha);
                paint.setAlpha((int) alphaVal);
            }

            this.elapsedFrames += 1;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        this.viewWidth = width;
        this.viewHeight = height;
        // Scales from 1 to scaleFactor about the centre and, with one reversed repeat, back again,
        // taking 2 * animationDuration in all, 400 ms by default.
        float scale = this.scaleFactor;
        ScaleAnimation animation = new ScaleAnimation(
            1.0f, scale,
            1.0f, scale,
            (float) width / 2.0f,
            (float) height / 2.0f
        );

        animation.setDuration(this.animationDuration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        // startOffset is read only here, so setStartOffset must be called before the size change
        // for it to affect this animation.
        animation.setStartOffset(this.startOffset);

        this.scaleAnimation = animation;
        float x = (float) this.viewWidth / 2.0f;
        float y = (float) this.viewHeight / 2.0f;

        // Each size change schedules another start, three seconds later, at the new centre.
        this.postDelayed(new RippleStartRunnable(this, x, y), 3000L);
    }

    public void setStartOffset(long offset) {
        this.startOffset = offset;
    }
}

/*
 * Builds the auto-enhance effect. When the active layer holds a usable bitmap, the bitmap is
 * analysed on a background thread; otherwise the GL preview just gets a plain AutoEnhanceFilter.
 * Only one analysis thread is kept at a time, and detaching from the window interrupts it and
 * drops any callbacks posted to the main-thread handler.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.AutoEnhanceFilter;
import unnamed.DispatchRunnable;
import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.ImageLayer;
import unnamed.Layer;

public final class AutoEnhanceEffectView extends EffectView {

    public static final int STATE_IDLE = 0;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     * onDetachedFromWindow clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Thread analysisThread;

    public AutoEnhanceEffectView(final Context context) {

        super(context);
    }

    public AutoEnhanceEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public final void applyEffect() {

        if (activity == null) {
            return;
        }

        final Layer currentLayer = activity.getActiveLayer();
        // Only an ImageLayer yields a bitmap; for any other layer type, or no layer, bitmap is
        // null and the fallback below is taken.
        final Bitmap bitmap = currentLayer instanceof ImageLayer ? ((ImageLayer) currentLayer).bitmap : null;

        activity.showPanel(null, 3, false, 1, getFilterName());

        // A recycled bitmap cannot be read, so it is handled the same way as a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            activity.glPreview.setFilter(new AutoEnhanceFilter());
            return;
        }

        // interrupt only sets the thread's interrupt flag, so the earlier analysis stops only if
        // its runnable checks for interruption.
        if (analysisThread != null && analysisThread.isAlive()) {
            analysisThread.interrupt();
        }
        analysisThread = null;
        // Analyse the bitmap off the main thread
        analysisThread = new Thread(new DispatchRunnable(1, this, bitmap), "AutoEnhanceAnalysis");
        analysisThread.start();
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837042));
    }

    @Override
    public ImageFilter getImageFilter() {

        return new AutoEnhanceFilter();
    }

    @Override
    public final void onDetachedFromWindow() {

        if (analysisThread != null && analysisThread.isAlive()) {
            analysisThread.interrupt();
        }
        analysisThread = null;
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}

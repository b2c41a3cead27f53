package unnamed;

import com.renvetra.picture.paste.ui.views.RippleView;

/**
 * Starts one ripple of view at (x, y): the zoom pulse when zoom is on, the circle's full radius
 * (half the longer side less the padding; the whole side for type 2), the centre (the view's
 * middle when centered or for type 1), and for type 1 the view's drawing as the revealed mask.
 * A ripple already running is left alone.
 */
public final class RippleStartRunnable implements Runnable {
    public final RippleView view;
    public final float x;
    public final float y;

    public RippleStartRunnable(RippleView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        RippleView view = this.view;
        if (!view.isEnabled() || view.running || view.handler == null) {
            return;
        }
        if (view.repeatEnabled) {
            view.startAnimation(view.scaleAnimation);
        }
        int mode = view.rippleMode.intValue();
        float radius = Math.max(view.viewWidth, view.viewHeight);
        if (mode != 2) {
            radius /= 2.0F;
        }
        view.maxRadius = radius - view.strokeWidth;
        if (view.clipToBounds || mode == 1) {
            view.centerX = view.getMeasuredWidth() / 2.0F;
            view.centerY = view.getMeasuredHeight() / 2.0F;
        } else {
            view.centerX = x;
            view.centerY = y;
        }
        view.running = true;
        if (mode == 1 && view.maskBitmap == null) {
            view.maskBitmap = view.getDrawingCache(true);
        }
        view.invalidate();
    }
}

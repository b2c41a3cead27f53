package unnamed;

import android.view.ScaleGestureDetector;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/**
 * Pinch scaling on the canvas: each step multiplies the active layer's scale and leaves it pending
 * on the view, with the focus point as pivot, for applyPendingTransform.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ObjectDraw view;

    public ScaleListener(ObjectDraw view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.pendingScale = view.getScaleAmount() * detector.getScaleFactor();
        view.pivotX = detector.getFocusX();
        view.pivotY = detector.getFocusY();
        view.scalePending = true;
        return true;
    }
}

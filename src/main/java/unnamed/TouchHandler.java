package unnamed;

import android.view.MotionEvent;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/**
 * Two-finger rotation on the canvas: the turn of the line between the first two fingers since the
 * second one went down is added to the active layer's rotation at that moment, and left pending on
 * the view with the fingers' midpoint as pivot.
 */
public final class TouchHandler {
    public final ObjectDraw view;
    public boolean rotating;
    public float startAngle;
    public float startRotation;

    public TouchHandler(ObjectDraw view) {
        this.view = view;
    }

    public void handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    Layer active = view.getActiveLayer();
                    if (active instanceof ImageLayer) {
                        startRotation = ((ImageLayer) active).rotation;
                    } else if (active instanceof TextSticker) {
                        startRotation = ((TextSticker) active).rotation;
                    } else {
                        return;
                    }
                    startAngle = angle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    view.pendingRotation = Math.round(startRotation + angle(event) - startAngle);
                    view.pivotX = (event.getX(0) + event.getX(1)) / 2f;
                    view.pivotY = (event.getY(0) + event.getY(1)) / 2f;
                    view.rotationPending = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                break;
            default:
                break;
        }
    }

    /** The direction from the first finger to the second, in degrees. */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

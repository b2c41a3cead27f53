package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pans (one finger) and pinch-zooms (two fingers) the photo of the selected collage cell. The
 * canvas loads the cell's size and current pan/zoom when a touch starts; each move reports the
 * new values and the end of the gesture hands them to the session, all through the callback.
 * Pan is a fraction of the photo's drawn size (its cover-fitted size, photoWidth x photoHeight,
 * times the zoom; the cell's size where no photo is known), kept so that the photo still covers
 * the cell; zoom stays between 1 and {@link #MAX_ZOOM}.
 */
public final class CellGestureController {
    public static final float MAX_ZOOM = 5f;
    public final ViewCallback callback;
    public final int touchSlop;
    public int cellIndex = -1;
    public float cellWidth;
    public float cellHeight;
    public float photoWidth;
    public float photoHeight;
    public float startX;
    public float startY;
    public float panX;
    public float panY;
    public float zoom = 1f;
    public float startPanX;
    public float startPanY;
    public float startZoom = 1f;
    public float startSpan;
    public boolean tracking;
    public boolean moved;

    public CellGestureController(Context context, ViewCallback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void handleTouch(int cellIndex, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.cellIndex = -1;
                callback.onGestureStart(cellIndex, event.getX(), event.getY());
                tracking = this.cellIndex == cellIndex && cellWidth > 0f && cellHeight > 0f;
                moved = false;
                anchor(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (tracking) {
                    moved = true;
                    anchor(event, -1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (tracking) {
                    anchor(event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    break;
                }
                float focusX = focus(event, -1, true);
                float focusY = focus(event, -1, false);
                if (!moved && Math.hypot(focusX - startX, focusY - startY) < touchSlop) {
                    break;
                }
                moved = true;
                if (startSpan > 0f && event.getPointerCount() > 1) {
                    zoom = Math.max(1f, Math.min(MAX_ZOOM, startZoom * span(event) / startSpan));
                }
                panX = pan(startPanX + (focusX - startX) / drawn(cellWidth, photoWidth), cellWidth, photoWidth);
                panY = pan(startPanY + (focusY - startY) / drawn(cellHeight, photoHeight), cellHeight, photoHeight);
                callback.onGestureUpdate(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking && moved) {
                    callback.onGestureEnd(this);
                }
                tracking = false;
                break;
            default:
                break;
        }
    }

    /** The photo's drawn length along one side at the current zoom. */
    public float drawn(float cell, float photo) {
        return Math.max(cell, photo) * zoom;
    }

    /** Keeps a pan within the part of the drawn photo that overhangs the cell. */
    public float pan(float value, float cell, float photo) {
        float drawn = drawn(cell, photo);
        float limit = (drawn - cell) / (2f * drawn);
        return Math.max(-limit, Math.min(limit, value));
    }

    /** Starts measuring from the current values and the fingers still down (all but skipIndex). */
    public void anchor(MotionEvent event, int skipIndex) {
        startX = focus(event, skipIndex, true);
        startY = focus(event, skipIndex, false);
        startPanX = panX;
        startPanY = panY;
        startZoom = zoom;
        startSpan = event.getPointerCount() - (skipIndex >= 0 ? 1 : 0) > 1 ? span(event) : 0f;
    }

    public static float focus(MotionEvent event, int skipIndex, boolean horizontal) {
        float sum = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sum += horizontal ? event.getX(i) : event.getY(i);
                count++;
            }
        }
        return count > 0 ? sum / count : 0f;
    }

    /** The distance between the first two fingers. */
    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

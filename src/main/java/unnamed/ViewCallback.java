package unnamed;

import android.graphics.Bitmap;

import com.priviren.feature_collage.ui.CollageActivity;
import com.priviren.feature_collage.ui.CollageEditorView;

/**
 * Hands a view's gestures back to it, by kind: 5 the collage canvas's cell pan/zoom. A gesture
 * starts from the cell's size and pan/zoom, each step redraws the cell, and the end keeps the
 * result in the collage session.
 */
public final class ViewCallback {
    public final int kind;
    public final CollageEditorView view;

    public ViewCallback(int kind, CollageEditorView view) {
        this.kind = kind;
        this.view = view;
    }

    public void onGestureStart(int cellIndex, float x, float y) {
        view.prepareCellGesture(cellIndex, (int) x, (int) y);
        // The canvas draws the photo inside the border, fitted to cover that space.
        CellGestureController controller = view.gestureController;
        Bitmap photo = view.bitmaps.get(cellIndex);
        controller.photoWidth = 0f;
        controller.photoHeight = 0f;
        if (controller.cellIndex == cellIndex && photo != null && view.theme != null) {
            float border = 2f * view.theme.borderWidth * view.getResources().getDisplayMetrics().density;
            controller.cellWidth -= border;
            controller.cellHeight -= border;
            float scale = Math.max(controller.cellWidth / photo.getWidth(), controller.cellHeight / photo.getHeight());
            controller.photoWidth = photo.getWidth() * scale;
            controller.photoHeight = photo.getHeight() * scale;
        }
    }

    public void onGestureUpdate(CellGestureController controller) {
        view.cellAdjustments.put(controller.cellIndex,
                new CellAdjustment(controller.panX, controller.panY, controller.zoom));
        view.invalidate();
    }

    public void onGestureEnd(CellGestureController controller) {
        if (view.interactionListener instanceof HostCallback) {
            CollageActivity activity = (CollageActivity) ((HostCallback) view.interactionListener).owner;
            activity.viewModel.session.setTransform(controller.cellIndex,
                    new CellAdjustment(controller.panX, controller.panY, controller.zoom));
        }
    }
}

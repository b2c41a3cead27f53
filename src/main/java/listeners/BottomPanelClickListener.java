package listeners;

import history.DrawingAction;
import undo.ActionRunner;
import v4.EditorHost;

import android.view.View;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.panels.containers.BottomControlPanelContainer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Action codes: 0 undo, 1 redo, 2 to 5 open the move, rotate, effect and tilt controls, 6 shows
 * the tools panel, and anything else shows the main panel.
 */
public final class BottomPanelClickListener implements View.OnClickListener {
    public final int action;
    public final BottomControlPanelContainer container;

    public BottomPanelClickListener(BottomControlPanelContainer container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Every branch does nothing when controlState is null. A non-null controlState is cast to
        // ManipActivity, and any other type throws ClassCastException.
        BottomControlPanelContainer container = this.container;
        switch (this.action) {
            case 0: {
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ActionRunner actionRunner = ((ManipActivity) controlState).actionRunner;
                    // An empty undo stack makes the click a no-op and adds no log entry.
                    if (!((LinkedList) actionRunner.undoStack).isEmpty()) {
                        // pop and push both work on the list head, which keeps the last action
                        // done first out.
                        DrawingAction drawingAction = (DrawingAction) ((LinkedList) actionRunner.undoStack).pop();
                        // Revert runs before the push, so an action that throws is dropped from
                        // both stacks.
                        drawingAction.revert();
                        ((LinkedList) actionRunner.redoStack).push(drawingAction);
                        ((ArrayList) actionRunner.log).add(drawingAction.getName() + " - undo");
                    }
                }
                return;
            }
            case 1: {
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ActionRunner actionRunner = ((ManipActivity) controlState).actionRunner;
                    if (!((LinkedList) actionRunner.redoStack).isEmpty()) {
                        DrawingAction drawingAction = (DrawingAction) ((LinkedList) actionRunner.redoStack).pop();
                        // Mirrors undo: apply, then push onto the undo stack and log the name with
                        // " - redo".
                        drawingAction.apply();
                        ((LinkedList) actionRunner.undoStack).push(drawingAction);
                        ((ArrayList) actionRunner.log).add(drawingAction.getName() + " - redo");
                    }
                }
                return;
            }
            case 2: {
                int defaultValue = BottomControlPanelContainer.defaultValue;
                // The title comes from a string resource and is fetched even when controlState is
                // null.
                String title = container.getContext().getString(2131820774);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.moveControl, -1, true, 2, title);
                }
                return;
            }
            case 3: {
                int defaultValue = BottomControlPanelContainer.defaultValue;
                String title = container.getContext().getString(2131820925);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.rotateControl, -1, true, 2, title);
                }
                return;
            }
            case 4: {
                int defaultValue = BottomControlPanelContainer.defaultValue;
                String title = container.getContext().getString(2131820942);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.effectControl, -1, true, 2, title);
                }
                return;
            }
            case 5: {
                int defaultValue = BottomControlPanelContainer.defaultValue;
                String title = container.getContext().getString(2131820982);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.tiltControl, -1, true, 2, title);
                }
                return;
            }
            case 6: {
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ManipActivity activity = (ManipActivity) controlState;
                    activity.showPanel(activity.toolsPanel);
                }
                return;
            }
            default: {
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ManipActivity activity = (ManipActivity) controlState;
                    activity.showPanel(activity.mainPanel);
                }
                return;
            }
        }
    }
}

/*
 * Routes a bottom-bar click to the editor reached through the container's activity field. Undo and
 * redo move one HistoryAction between the two stacks of the activity's editHistory and append a
 * label for each step. Actions 2 to 5 open one of the container's controls with a titled showPanel
 * call. Action 6 and any other value push a panel onto the editor instead. A click always finishes
 * on the main path, with no state kept in the listener between clicks.
 */
package unnamed;

import android.view.View;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.panels.containers.BottomControlPanelContainer;

import np.NPFog;

/**
 * Action codes: 0 undo, 1 redo, 2 to 5 open the move, rotate, zoom and tilt controls, 6 shows
 * the tools panel, and anything else shows the effects panel.
 */
public final class BottomClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click on this listener takes the same branch; any value
     * outside 0 to 6 falls to the default branch.
     */
    public final int action;
    public final BottomControlPanelContainer container;

    public BottomClickListener(BottomControlPanelContainer container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Every branch does nothing until the container is given its activity.
        BottomControlPanelContainer container = this.container;
        switch (this.action) {
            case 0: {
                ManipActivity activity = container.activity;
                if (activity != null) {
                    EditHistory history = activity.editHistory;
                    // On an empty stack the click does nothing. The action is popped, applied,
                    // then pushed onto the other stack, so it stays available to reverse: with
                    // undo holding A then B, two undos leave redo with A on top, and one redo
                    // moves A back to undo.
                    if (!history.undoStack.isEmpty()) {
                        HistoryAction drawingAction = history.undoStack.pop();
                        drawingAction.undo();
                        history.redoStack.push(drawingAction);
                        // The labels list only grows here, one entry per undo or redo, as the
                        // action's name followed by " - undo".
                        history.labels.add(drawingAction.getName() + " - undo");
                    }
                }
                return;
            }
            case 1: {
                ManipActivity activity = container.activity;
                if (activity != null) {
                    EditHistory history = activity.editHistory;
                    if (!history.redoStack.isEmpty()) {
                        HistoryAction drawingAction = history.redoStack.pop();
                        // Mirrors undo: redo() is applied before the action returns to the undo
                        // stack, so a later undo reverses it again.
                        drawingAction.redo();
                        history.undoStack.push(drawingAction);
                        history.labels.add(drawingAction.getName() + " - redo");
                    }
                }
                return;
            }
            case 2: {
                // The title comes from a string resource and is fetched even when activity is
                // null.
                String title = container.getContext().getString(NPFog.d(2134836658));
                ManipActivity activity = container.activity;
                if (activity != null) {
                    // Cases 2 to 5 pass showPanel the same -1, true and 2, and differ only in the
                    // control shown and its title.
                    activity.showPanel(container.moveControl, -1, true, 2, title);
                }
                return;
            }
            case 3: {
                String title = container.getContext().getString(R.string.rotate_label);
                ManipActivity activity = container.activity;
                if (activity != null) {
                    activity.showPanel(container.rotateControl, -1, true, 2, title);
                }
                return;
            }
            case 4: {
                String title = container.getContext().getString(NPFog.d(2134836549));
                ManipActivity activity = container.activity;
                if (activity != null) {
                    activity.showPanel(container.effectControl, -1, true, 2, title);
                }
                return;
            }
            case 5: {
                String title = container.getContext().getString(NPFog.d(2134836670));
                ManipActivity activity = container.activity;
                if (activity != null) {
                    activity.showPanel(container.tiltControl, -1, true, 2, title);
                }
                return;
            }
            case 6: {
                ManipActivity activity = container.activity;
                if (activity != null) {
                    // Unlike cases 2 to 5, this pushes a whole panel without a title; the default
                    // branch pushes toolPanel the same way.
                    activity.pushPanel(activity.secondaryToolPanel);
                }
                return;
            }
            default: {
                ManipActivity activity = container.activity;
                if (activity != null) {
                    activity.pushPanel(activity.toolPanel);
                }
                return;
            }
        }
    }
}

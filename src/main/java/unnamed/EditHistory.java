package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The editor's undo and redo (the bottom panel's first two buttons step them). undoStack holds the
 * done actions, last first; redoStack the undone ones. labels logs every step by name for the history
 * dialog. savedActions is the saved baseline: the undo list as it was at the last save, oldest first,
 * which hasPendingEdits compares with; dirty, set by the owner, counts as a change by itself.
 */
public final class EditHistory implements HistoryInvoker {
    public final LinkedList<HistoryAction> undoStack = new LinkedList<>();
    public final LinkedList<HistoryAction> redoStack = new LinkedList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    public List savedActions = new ArrayList();
    public boolean dirty;

    /** Runs the action and makes it the last one to undo; what was undone can no longer be redone. */
    public void record(HistoryAction action) {
        action.execute();
        undoStack.push(action);
        redoStack.clear();
        labels.add(action.getName());
    }

    /** How many actions, oldest first, the list shares with the saved baseline. */
    public int findCommonIndex(List actions) {
        int index = 0;
        while (index < actions.size() && index < savedActions.size() && actions.get(index) == savedActions.get(index)) {
            index++;
        }
        return index;
    }

    public static boolean hasChanges(List actions) {
        return !actions.isEmpty();
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Undo and redo of the collage's cell moves. A restored session resets {@code pendingActions} and
 * {@code grouping} too; no move is grouped here.
 */
public final class CollageHistory {
    public final LinkedList<MoveCellCommand> undoStack = new LinkedList<>();
    public final LinkedList<MoveCellCommand> redoStack = new LinkedList<>();
    public List<MoveCellCommand> pendingActions = new ArrayList<>();
    public boolean grouping;

    public void execute(MoveCellCommand command) {
        command.execute();
        undoStack.push(command);
        redoStack.clear();
    }

    public boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        MoveCellCommand command = undoStack.pop();
        command.undo();
        redoStack.push(command);
        return true;
    }

    public boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        MoveCellCommand command = redoStack.pop();
        command.execute();
        undoStack.push(command);
        return true;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}

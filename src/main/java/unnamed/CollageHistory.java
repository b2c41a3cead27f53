package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Undo and redo of the collage's cell moves. While {@code grouping} is set, executed commands
 * collect in {@code pendingActions} instead of the undo stack.
 */
public final class CollageHistory {
    public final LinkedList<MoveCellCommand> undoStack = new LinkedList<>();
    public final LinkedList<MoveCellCommand> redoStack = new LinkedList<>();
    public List<MoveCellCommand> pendingActions = new ArrayList<>();
    public boolean grouping;

    public void execute(MoveCellCommand command) {
        command.execute();
        if (grouping) {
            pendingActions.add(command);
        } else {
            undoStack.push(command);
        }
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
        pendingActions = new ArrayList<>();
        grouping = false;
    }
}

package unnamed;

/** An undoable edit. execute runs it the first time, as redo does. */
public interface HistoryAction extends NamedItem {
    void undo();

    void redo();

    default void execute() {
        redo();
    }
}

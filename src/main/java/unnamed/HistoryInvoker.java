package unnamed;

/** Where the canvas records its edits; the editor's EditHistory. */
public interface HistoryInvoker {
}

package unnamed;

/** A row of the history dialog: a step's name and how many times in a row it was done. */
public final class HistoryEntry {
    public final String label;
    public int count = 1;

    public HistoryEntry(String label) {
        this.label = label;
    }
}

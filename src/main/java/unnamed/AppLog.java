package unnamed;

/** A counter (kind 1: the billing manager's purchase queries in a row that found no purchase). */
public final class AppLog {
    public final int kind;
    public int count;

    public AppLog(int kind) {
        this.kind = kind;
    }
}

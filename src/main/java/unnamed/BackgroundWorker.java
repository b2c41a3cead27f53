package unnamed;

/** A background worker by kind (9: the remove-ads dialog's, on which it runs nothing). */
public final class BackgroundWorker {
    public final int kind;

    public BackgroundWorker(int kind) {
        this.kind = kind;
    }
}

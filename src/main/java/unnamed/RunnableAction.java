package unnamed;

/** Actions by kind: 15 drops a finished autosave's slot from the app-wide list. */
public final class RunnableAction implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        AppDisposables.global.delete((Disposable) target);
    }
}

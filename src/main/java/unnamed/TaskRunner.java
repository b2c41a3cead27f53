package unnamed;

/** A Runnable that drains a {@link TaskQueue}; kinds other than 0 to 3 clear its scheduled flag first. */

public final class TaskRunner implements Runnable {
    public final int kind;
    public final TaskQueue target;

    public TaskRunner(final TaskQueue target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: target.drain(); return;
            case 1: target.drain(); return;
            case 2: target.drain(); return;
            case 3: target.drain(); return;
        }
        target.scheduled.set(false);
        target.drain();
    }
}

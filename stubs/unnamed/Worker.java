// Stand-in for RxJava 3's Scheduler.Worker: runs work in order; disposing it drops what is pending.
package unnamed;

public abstract class Worker implements Disposable {
    public volatile boolean disposed;

    public abstract Disposable schedule(Runnable run);

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

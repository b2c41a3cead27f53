/*
 * Wraps a task so it can be cancelled through its SchedulerWorker. runningThread is set only while
 * run() executes, which lets dispose() tell a cancel from the task's own thread apart from one
 * made elsewhere.
 */
package unnamed;

public final class CancellableRunnable implements Cancelable, Runnable {
    public final Runnable task;
    public final SchedulerWorker canceller;
    public Thread runningThread;

    public CancellableRunnable(Runnable task, SchedulerWorker canceller) {
        this.task = task;
        this.canceller = canceller;
    }

    @Override
    public final void dispose() {
        // From inside its own run(), including the finally block, a ThreadWorker is marked
        // disposed and its executor shut down instead of calling worker.dispose(). shutdown() lets
        // the current task finish rather than interrupting it.
        if (this.runningThread == Thread.currentThread()) {
            SchedulerWorker worker = this.canceller;
            if ((worker instanceof ThreadWorker)) {
                ThreadWorker threadWorker = (ThreadWorker) worker;
                if (!threadWorker.disposed) {
                    threadWorker.disposed = true;
                    threadWorker.executor.shutdown();
                }
                return;
            }
        }
        this.canceller.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.canceller.isDisposed();
    }

    @Override
    public final void run() {
        this.runningThread = Thread.currentThread();
        try {
            this.task.run();
        } catch (Throwable th) {
            ErrorHandlers.onError(th);
            throw th;
        } finally {
            // dispose() runs before runningThread is cleared, so the same-thread branch above is
            // the one taken.
            dispose();
            this.runningThread = null;
        }
    }
}

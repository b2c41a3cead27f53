/*
 * Wraps a PendingTask that callers finish through setResult, trySetResult or trySetException. The
 * second constructor adds a ProjectStore listener, holding compute and a ForwardingCallback of
 * this object, to the PendingTask in compute.value.
 */
package unnamed;

public final class TaskCompletion {
    public final PendingTask task = new PendingTask();

    public TaskCompletion() {
    }

    public TaskCompletion(FileNameResolver compute) {
        ForwardingCallback callback = new ForwardingCallback(11, this);
        ProjectStore listener = new ProjectStore(16, compute, callback);
        ((PendingTask) compute.value).addListener(TaskRunners.DEFAULT, listener);
    }

    public final void setResult(Object o) {
        task.setResult(o);
    }

    public final boolean trySetException(Exception exception) {
        PendingTask task = this.task;
        Checks.checkNotNull("Exception must not be null", exception);
        // Only the first completion wins: a task already complete returns false unchanged,
        // otherwise the exception is stored under the lock and listeners are flushed after
        // releasing it.
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listenerQueue.flush(task);
        return true;
    }

    public final void trySetResult(Object o) {
        task.trySetResult(o);
    }
}

/*
 * Arms a one-shot timeout on a scheduler and lets it be cancelled at most once. The constructor
 * schedules a task tied to the owner and callback when the timeout is positive. cancel stops that
 * task without interrupting it and tells the owner to release the callback.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Schedules a timeout task that can be cancelled once. */
public final class ScheduledTimeout {
    public final TimeoutCallback callback;
    public final TimeoutOwner owner;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Volatile so cancel on another thread sees the future written by the constructor.
     */
    public volatile ScheduledFuture future;

    public ScheduledTimeout(TimeoutOwner owner, ScheduledExecutorService scheduler, long timeout,
                     TimeoutCallback callback) {
        this.callback = callback;
        this.owner = owner;
        // A timeout of zero or less schedules nothing, and the future stays null, yet cancel still
        // releases the callback.
        if (timeout > 0L) {
            future = scheduler.schedule(new IndexedRunnable(21, this, owner, callback), timeout,
                    TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel() {
        // compareAndSet makes repeat or concurrent cancels release the callback only once.
        if (cancelled.compareAndSet(false, true)) {
            ScheduledFuture future = this.future;
            if (future != null) {
                future.cancel(false);
            }
            owner.release(callback, false);
        }
    }
}

// Stand-in for Rollbar's uncaught-exception handler (kind 2): reports the crash as critical
// through the notifier, then hands it to the handler that was installed before.
package unnamed;

import com.rollbar.api.payload.data.Level;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final RollbarNotifier notifier;
    public final Thread.UncaughtExceptionHandler previous;
    public final int kind;

    public UncaughtHandler(RollbarNotifier notifier, Thread.UncaughtExceptionHandler previous, int kind) {
        this.notifier = notifier;
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (notifier != null) {
                notifier.log(error, null, null, Level.CRITICAL, true);
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}

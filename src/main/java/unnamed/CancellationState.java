/*
 * Holds the optional cause of a cancellation. The two shared instances without a cause are created
 * only when FutureFlags.withCancellationCause is off; when it is on, both stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationState {
    public static CancellationState CANCELLED;
    public static CancellationState CANCELLED_SILENT;
    public final Throwable cause;

    static {
        if (FutureFlags.withCancellationCause) {
            CANCELLED = null;
            CANCELLED_SILENT = null;
        } else {
            CANCELLED = new CancellationState(null);
            CANCELLED_SILENT = new CancellationState(null);
        }
    }

    public CancellationState(CancellationException cancellationException) {
        this.cause = cancellationException;
    }
}

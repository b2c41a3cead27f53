/*
 * Marks a filter holder closed once, notifying listeners with CloseReason.CLOSED only on the first
 * call.
 */
package unnamed;

import java.util.Set;

public final class CloseTracker extends FilterHolder {

    public boolean closed;

    public final synchronized void markClosed() {
        if (!closed) {
            notifyListeners(CloseReason.CLOSED);
            closed = true;
        }
    }

    public CloseTracker(final Set set) {
        super(set);
    }
}

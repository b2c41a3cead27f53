/*
 * Marks a filter holder closed once, notifying listeners with DisposeReason.DISPOSED on the first
 * call only.
 */
package unnamed;

import java.util.Set;

public final class DisposableTracker extends FilterHolder {

  public boolean closed;

  public final synchronized void markClosed() {
    if (!closed) {
      notifyListeners(DisposeReason.DISPOSED);
      closed = true;
    }
  }

  public DisposableTracker(final Set set) {
    super(set);
  }
}

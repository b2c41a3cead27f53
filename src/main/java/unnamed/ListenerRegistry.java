package unnamed;

import java.util.ArrayList;

/**
 * The in-app update manager's registry of install-state listeners. The install state is received
 * only while someone listens, so refresh follows the list after each change.
 */
public final class ListenerRegistry {
    public final ArrayList<ReviewStateListener> listeners = new ArrayList<>();
    public final CoreLogger logger = new CoreLogger("AppUpdateListenerRegistry");
    public boolean receiving;

    public final void refresh() {
        receiving = !listeners.isEmpty();
    }
}

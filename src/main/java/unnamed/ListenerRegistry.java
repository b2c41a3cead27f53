package unnamed;

import java.util.ArrayList;

/**
 * The in-app update manager's registry of install-state listeners. Play would hear the install
 * state only while someone listens, so refresh follows each change of the list; the stand-in
 * manager has no install state to hear, so refresh has nothing to start or stop.
 */
public final class ListenerRegistry {
    public final ArrayList<ReviewStateListener> listeners = new ArrayList<>();
    public final CoreLogger logger = new CoreLogger("AppUpdateListenerRegistry");

    public final void refresh() {
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registry of listeners that can be notified by their type.
 */
public final class ListenerRegistry implements Iterable<ListenerEntry>{
    public final ArrayList<ListenerEntry> listeners = new ArrayList<>();

    /**
     * Notifies the listeners registered with the given type.
     * @param listenerTypeId type whose listeners are notified
     * @return whether any listener was notified
     */
    public final boolean notifyListeners(ListenerType listenerTypeId) {
        ArrayList<ListenerEntry> listenersToNotify = new ArrayList<>();

        for (ListenerEntry listener : listeners) {
            if (listener.type == listenerTypeId) {
                listenersToNotify.add(listener);
            }
        }

        if (listenersToNotify.isEmpty()) {
            return false;
        }

        for (ListenerEntry listener : listenersToNotify) {
            listener.listener.onTriggered();
        }
        return true;
    }

    @Override
    public final Iterator<ListenerEntry> iterator() {
        return listeners.iterator();
    }
}

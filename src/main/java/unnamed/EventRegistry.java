/*
 * Wraps each callback's argument in an action tagged with a code, 24 for payloads and 26 for
 * signals, and hands it to dispatch.
 */
package unnamed;

import java.util.Set;

public final class EventRegistry extends ListenerDispatcher implements EventCallbacks {
    @Override
    public final void onPayload(EventPayload payload) {
        dispatch(new IndexedAction(24, payload));
    }

    @Override
    public final void onSignal(SignalPayload signal) {
        dispatch(new MultiAction(26, signal));
    }

    public EventRegistry(Set set) {
        super(set);
    }
}

/*
 * Forwards get to a delegate provider held in a volatile field. subscribe calls a handler with the
 * delegate at once, or, while the field still holds UNINITIALIZED, chains the handler onto waiters
 * under the object's lock.
 */
package provider;

import callbacks.IndexedCallback;
import deferred.AvailabilityHandler;
import deferred.ValueProvider;
import handlers.CompositeHandler;

/**
 * A provider that delegates to another provider. While the delegate is still the placeholder,
 * handlers passed to {@link #subscribe} are chained and kept for later.
 */
public final class LazyValue implements ValueProvider {

    public static final IndexedCallback SIZE = new IndexedCallback(19);

    public static final MultiTask UNINITIALIZED = new MultiTask(1);

    public AvailabilityHandler waiters;
    public volatile ValueProvider value;

    public LazyValue(IndexedCallback waiters, ValueProvider init) {
        this.waiters = waiters;
        this.value = init;
    }

    public final void subscribe(AvailabilityHandler callback) {
        // One volatile read serves both the test and the call below.
        final ValueProvider value = this.value;
        if (value != UNINITIALIZED) {
            callback.onAvailable(value);
            return;
        }

        ValueProvider current;
        ValueProvider next;
        // The second check under the lock catches a delegate set since the first read.
        synchronized(this) {
            current = this.value;
            if (current != UNINITIALIZED) {
                next = current;
            } else {
                waiters = new CompositeHandler(waiters, 5, callback);
                next = null;
            }
        }

        // Runs the handler after leaving the lock, so its work never holds the monitor.
        if (next != null) {
            callback.onAvailable(current);
        }
    }

    @Override
    public final Object get() {
        return value.get();
    }
}

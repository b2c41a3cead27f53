/*
 * Computes a value from its ValueFactory on the first getValue and caches it.
 * Uninitialized.INSTANCE marks the unset state, so a factory result of null is cached too.
 */
package app.result;

import java.io.Serializable;

import checks.Checks;
import functions.ValueFactory;

public final class LazyValue implements Serializable {
    public ValueFactory initializer;
    public final Object lock;
    public volatile Object value;

    public LazyValue(ValueFactory factory) {
        this.initializer = factory;
        this.value = Uninitialized.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object current = this.value;
        Uninitialized unset = Uninitialized.INSTANCE;
        if (current != unset) {
            return current;
        }
        // Double-checked initialization under the lock
        synchronized (this.lock) {
            current = this.value;
            if (current == unset) {
                ValueFactory factory = this.initializer;
                Checks.checkNotNull(factory);
                current = factory.create();
                this.value = current;
                // The factory is dropped after use. If create throws, value stays unset and the
                // next call runs the factory again.
                this.initializer = null;
            }
        }
        return current;
    }

    public final String toString() {
        Object obj;
        Object current = this.value;
        // toString never starts initialization: before the first getValue it returns a fixed text.
        if (current != Uninitialized.INSTANCE) {
            obj = String.valueOf(getValue());
        } else {
            obj = "Lazy value not initialized yet.";
        }
        return (String) obj;
    }
}

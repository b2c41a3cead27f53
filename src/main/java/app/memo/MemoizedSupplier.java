/*
 * A Supplier that calls its delegate once, on the first get, and then returns the stored value.
 * The delegate must be set before that first call, or requireNonNull throws.
 */
package app.memo;

import java.util.Objects;

public final class MemoizedSupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                // Checked again inside the lock, so threads that raced past the first check still
                // call the delegate only once.
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    Objects.requireNonNull(supplier);
                    Object value2 = supplier.get();
                    this.value = value2;
                    // initialized is written after value, and because it is volatile, a thread
                    // that reads it as true also sees the value. If supplier.get throws,
                    // initialized stays false and the next call retries.
                    this.initialized = true;
                    // Dropping the delegate lets it be collected and makes toString print the
                    // stored value instead.
                    this.delegate = null;
                    return value2;
                }
            }
        }
        return this.value;
    }

    public final String toString() {
        String valueOf;
        Supplier supplier = this.delegate;
        if (supplier == null) {
            String valueOf2 = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(valueOf2.length() + 25);
            sb.append("<supplier that returned ").append(valueOf2);
            sb.append(">");
            valueOf = sb.toString();
        } else {
            valueOf = String.valueOf(supplier);
        }
        String valueOf3 = String.valueOf(valueOf);
        StringBuilder sb2 = new StringBuilder(valueOf3.length() + 19);
        sb2.append("Suppliers.memoize(").append(valueOf3);
        sb2.append(")");
        return sb2.toString();
    }
}

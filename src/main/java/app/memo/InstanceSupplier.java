/*
 * A Supplier that always returns the one object given to its constructor, with value equality
 * through Equality.equal.
 */
package app.memo;

import java.io.Serializable;
import java.util.Arrays;

import base.Equality;

public final class InstanceSupplier implements Supplier, Serializable {
    public final Object value;

    public InstanceSupplier(Object obj) {
        this.value = obj;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            return Equality.equal(this.value, ((InstanceSupplier) obj).value);
        }
        return false;
    }

    public final Object get() {
        return this.value;
    }

    public final int hashCode() {
        // Arrays.hashCode over a one-element array gives 31 plus the value's hash, or 31 for null.
        return Arrays.hashCode(new Object[]{this.value});
    }

    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // 22 is the 21 characters of the prefix plus the closing parenthesis.
        StringBuilder sb = new StringBuilder(valueOf.length() + 22);
        sb.append("Suppliers.ofInstance(").append(valueOf);
        sb.append(")");
        return sb.toString();
    }
}

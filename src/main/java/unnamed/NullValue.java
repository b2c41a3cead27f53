/*
 * Script value for null: false as a boolean, 0.0 as a number and "null" as text, while any
 * function call on it throws IllegalStateException naming that function.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {
    @Override
    public final ScriptValue getSelf() {
        return ScriptValue.DEFAULT_VALUE;
    }

    @Override
    public final ScriptValue callFunction(final String s, final ScriptContext context, final ArrayList list) {
        throw new IllegalStateException("null has no function ".concat(s));
    }

    @Override
    public final Iterator iterator() {
        // Callers get null rather than an empty iterator and must check before iterating.
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(final Object o) {
        // Every NullValue equals every other, so the constant hash of 1 keeps equals and hashCode
        // consistent.
        return o == this || o instanceof NullValue;
    }

    @Override
    public final String toStringValue() {
        return "null";
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final Double toNumber() {
        return 0.0;
    }
}

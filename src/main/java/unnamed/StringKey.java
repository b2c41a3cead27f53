/*
 * Wraps one string, possibly null as in EMPTY, as a key compared with RxErrors.areEqual and hashed
 * by Arrays.hashCode over a one-element array, so a null key hashes to 31.
 */
package unnamed;

import java.util.Arrays;

public final class StringKey implements ClientOptions {
    public static final StringKey EMPTY = new StringKey(null);
    public final String key;

    public StringKey(final String key) {
        this.key = key;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringKey)) {
            return false;
        }

        StringKey that = (StringKey) obj;
        return RxErrors.areEqual(this.key, that.key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{key});
    }
}

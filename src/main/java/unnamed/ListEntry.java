/*
 * Immutable key-value pair that also carries next and previous links for a doubly linked list kept
 * by other code; nothing here sets the links.
 */
package unnamed;

import java.util.Map;

public final class ListEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public ListEntry next;
    public ListEntry previous;

    public ListEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ListEntry)) {
            ListEntry other = (ListEntry) obj;
            // Equality holds only against other ListEntry instances and compares key and value
            // with equals, so key and value must be non-null; hashCode needs the same.
            if (this.key.equals(other.key) && this.value.equals(other.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object v) {
        // Entries cannot be changed: setValue always throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}

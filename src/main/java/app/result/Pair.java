/*
 * An immutable holder of two values, with equality on both fields through Checks.areEqual.
 */
package app.result;

import java.io.Serializable;

import checks.Checks;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final boolean equals(Object obj) {
        Object obj2 = this;
        Object obj3 = obj;
        if (obj2 == obj3) {
            return true;
        }
        if (!(obj3 instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj3;
        if (!Checks.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Checks.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // The hash is 31 times the first hash plus the second, with null counting as 0. For
        // Integer 1 and 2 that gives 31 + 2 = 33.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        // Prints as (first, second), so Pair(1, null) gives (1, null).
        return "(" + this.first + ", " + this.second + ')';
    }
}

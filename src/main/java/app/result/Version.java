/*
 * Represents the fixed version 1.8.22, packed into one int so that comparing and hashing use that
 * single number.
 */
package app.result;

import checks.Checks;
import ranges.NumberRange;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int code;

    public Version() {
        // Each component must lie in 0 to 255 so that it fits in its 8 bits of the packed code.
        if (!new NumberRange(0, 255, 1).contains(1) || !new NumberRange(0, 255, 1).contains(8) || !new NumberRange(0, 255, 1).contains(22)) {
            throw new IllegalArgumentException("Version components are out of range: 1.8.22".toString());
        }
        // (1 << 16) | (8 << 8) | 22
        this.code = 67606;
    }

    public final int compareTo(Object obj) {
        Version version = (Version) obj;
        Checks.checkParameter("other", version);
        // Returns the difference of the packed codes, which is negative, zero or positive. CURRENT
        // compared with itself gives 0.
        return this.code - version.code;
    }

    public final boolean equals(Object obj) {
        Object obj2 = this;
        Object obj3 = obj;
        if (obj2 == obj3) {
            return true;
        }
        Version version = obj3 instanceof Version ? (Version) obj3 : null;
        if (version == null) {
            return false;
        }
        if (this.code != version.code) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.code;
    }

    /**
     * Always returns this text, whatever code holds.
     */
    public final String toString() {
        return "1.8.22";
    }
}

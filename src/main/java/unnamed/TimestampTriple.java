/*
 * Three longs ordered by first alone, while equals and hashCode use all three, so sorted
 * collections treat triples that share first as duplicates.
 */
package unnamed;

import java.util.Objects;

public final class TimestampTriple implements Comparable {
    public final long first;
    public final long second;
    public final long third;

    public TimestampTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final int compareTo(Object o) {
        // Casting throws ClassCastException for anything not a TimestampTriple.
        return Long.compare(first, ((TimestampTriple) o).first);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TimestampTriple)) return false;
        TimestampTriple other = (TimestampTriple) obj;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(first, second, third);
    }
}

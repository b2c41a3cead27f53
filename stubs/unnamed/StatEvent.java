// Stand-in for a library's event record: parallel arrays of values, start and end times and keys.
package unnamed;

public final class StatEvent {
    public final int[] values;
    public final long[] starts;
    public final long[] ends;
    public final long[] keys;

    public StatEvent(int[] values, long[] starts, long[] ends, long[] keys) {
        this.values = values;
        this.starts = starts;
        this.ends = ends;
        this.keys = keys;
    }
}

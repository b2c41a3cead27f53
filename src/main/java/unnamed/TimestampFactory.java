/*
 * Creates Timestamps holding the current wall-clock time in milliseconds.
 */
package unnamed;

public final class TimestampFactory {
    public static final TimestampFactory INSTANCE = new TimestampFactory();

    public static Timestamp create() {
        return new Timestamp(System.currentTimeMillis());
    }
}

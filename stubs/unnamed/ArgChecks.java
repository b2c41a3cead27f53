// Stand-in for the library argument checks (Kotlin's and Rollbar's) that the inlined set-up code
// calls: a failed check throws, a replaced sender is closed.
package unnamed;

import java.io.Closeable;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireNonNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " cannot be null");
        }
    }

    public static void release(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Closing a sender that is not used any more; nothing is waiting on it.
        }
    }
}

/*
 * Null and the empty string both fail isNotEmpty; whitespace passes.
 */
package unnamed;

/** The app's string checks. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}

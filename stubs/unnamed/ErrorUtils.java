// Stand-in for the AndroidX helper that rethrows a checked throwable without declaring it.
package unnamed;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void rethrow(Throwable error) {
        ErrorUtils.<RuntimeException>throwUnchecked(error);
    }

    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}

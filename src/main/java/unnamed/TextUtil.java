package unnamed;

/** Builds the project files' names and messages. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String join(String prefix, String value) {
        return prefix + value;
    }

    /** For example "layer_", 2, ".png" gives "layer_2.png". */
    public static String joinNumber(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}

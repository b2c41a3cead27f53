package unnamed;

/** String building shared by the screens. */
public final class WireFormat {
    private WireFormat() {
    }

    public static String format(String first, String second, String third) {
        return first + second + third;
    }

    /** The zero-based position of a one-based constant, such as a text alignment (1 left, 2 centre, 3 right). */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}

package unnamed;

/** String building shared by the screens. */
public final class WireFormat {
    private WireFormat() {
    }

    public static String format(String first, String second, String third) {
        return first + second + third;
    }
}

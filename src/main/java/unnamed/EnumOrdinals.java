package unnamed;

/** Maps a purchase state of the remove-ads dialog to its case: 1 ready (2), 2 failed (3), 0 other. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int state) {
        switch (state) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}

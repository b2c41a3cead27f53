package unnamed;

/**
 * The drag modes of the crop rectangle and the edges each one moves. Mode 1 holds nothing, 2 moves
 * the whole rectangle, 3 to 6 are the corners (top-left, top-right, bottom-right, bottom-left) and 7
 * to 10 the edges (top, right, bottom, left).
 */
public final class CropOverlay {
    public static final int NONE = 1;

    private CropOverlay() {
    }

    /** -1 when the mode moves the left edge, 1 when it moves the right edge, else 0. */
    public static int horizontalDirection(int mode) {
        switch (mode) {
            case 3:
            case 6:
            case 10:
                return -1;
            case 4:
            case 5:
            case 8:
                return 1;
            default:
                return 0;
        }
    }

    /** -1 when the mode moves the top edge, 1 when it moves the bottom edge, else 0. */
    public static int verticalDirection(int mode) {
        switch (mode) {
            case 3:
            case 4:
            case 7:
                return -1;
            case 5:
            case 6:
            case 9:
                return 1;
            default:
                return 0;
        }
    }
}

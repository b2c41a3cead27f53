package unnamed;

/**
 * A one-off message of the collage, by kind: 1 pick a photo for cell {@code cellIndex}, 2 cell
 * {@code cellIndex} waits for a swap partner, 3 the photo for cell {@code cellIndex} could not be
 * loaded. As an export state: 0 saving, 1 saved ({@code data} is the image's uri), 2 failed.
 */
public final class CollageEvent {
    public final int kind;
    public final int cellIndex;
    public final int arg;
    public final Object data;

    public CollageEvent(int kind, int cellIndex, int arg, Object data) {
        this.kind = kind;
        this.cellIndex = cellIndex;
        this.arg = arg;
        this.data = data;
    }
}

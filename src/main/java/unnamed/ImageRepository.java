package unnamed;

/**
 * The images of the finish and frame screens: loader is the BitmapLoader that decodes them and
 * framer the ListenerHolder of the screen that a frame is drawn for. Kind 7 serves the finish
 * screen and 9 the frame screen; both are plain holders.
 */
public final class ImageRepository {
    public final int kind;
    public final Object loader;
    public final Object framer;

    public ImageRepository(int kind, Object loader, Object framer) {
        this.kind = kind;
        this.loader = loader;
        this.framer = framer;
    }
}

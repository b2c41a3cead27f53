package options;

/** How a picture is blurred: the radius, in pixels of the reduced copy, of the box blur. */
public final class ImageOptions {
    public final int radius;

    public ImageOptions(int radius) {
        this.radius = radius;
    }
}

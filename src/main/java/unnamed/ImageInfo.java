/*
 * An immutable holder set once in its constructor. size is already formatted text, and date is
 * untyped, so readers must know what value was stored.
 */
package unnamed;

/** What the image-info dialog shows about a picture. */
public final class ImageInfo {
    public final String name;
    public final String path;
    public final int width;
    public final int height;
    public final String size;
    public final Object date;

    public ImageInfo(String name, String path, int width, int height, String size, Object date) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
        this.date = date;
    }
}

package unnamed;

/** The collage's border width in dp, its border colour and its background colour. */
public final class CollageTheme {
    public final int borderWidth;
    public final int borderColor;
    public final int backgroundColor;

    public CollageTheme(int borderWidth, int borderColor, int backgroundColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
    }
}

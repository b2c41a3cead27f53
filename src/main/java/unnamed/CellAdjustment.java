package unnamed;

/**
 * A cell photo's pan and zoom over its centre-cropped fit: pan is a fraction of the drawn photo's
 * size, zoom a factor of at least 1.
 */
public final class CellAdjustment {
    public static final CellAdjustment DEFAULT = new CellAdjustment(0f, 0f, 1f);
    public final float panX;
    public final float panY;
    public final float zoom;

    public CellAdjustment(float panX, float panY, float zoom) {
        this.panX = panX;
        this.panY = panY;
        this.zoom = zoom;
    }
}

package unnamed;

/**
 * What the collage screen keeps over a restart (the "collage_session" bundle): the preset and
 * its ratio, each cell's photo uri (null when empty) and pan/zoom, the border and background,
 * and the cell that waits for a swap (-1 for none).
 */
public final class SessionSnapshot {
    public final String templateId;
    public final float aspectRatio;
    public final String[] cellUris;
    public final float[] panX;
    public final float[] panY;
    public final float[] zoom;
    public final int borderDp;
    public final int borderColor;
    public final int bgColor;
    public final int swapSource;

    public SessionSnapshot(String templateId, float aspectRatio, String[] cellUris, float[] panX, float[] panY,
                           float[] zoom, int borderDp, int borderColor, int bgColor, int swapSource) {
        this.templateId = templateId;
        this.aspectRatio = aspectRatio;
        this.cellUris = cellUris;
        this.panX = panX;
        this.panY = panY;
        this.zoom = zoom;
        this.borderDp = borderDp;
        this.borderColor = borderColor;
        this.bgColor = bgColor;
        this.swapSource = swapSource;
    }
}

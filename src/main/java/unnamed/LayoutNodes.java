package unnamed;

/**
 * A collage layout as a tree: a leaf is one cell (panelId), a split divides its rectangle into
 * first and second, left and right for orientation 2, top and bottom for 1, first taking ratio.
 */
public final class LayoutNodes {
    public final boolean isLeaf;
    public final int panelId;
    public final int orientation;
    public final float ratio;
    public final LayoutNodes first;
    public final LayoutNodes second;

    public LayoutNodes(boolean isLeaf, int panelId, int orientation, float ratio,
                       LayoutNodes first, LayoutNodes second) {
        this.isLeaf = isLeaf;
        this.panelId = panelId;
        this.orientation = orientation;
        this.ratio = ratio;
        this.first = first;
        this.second = second;
    }

    public static LayoutNodes leaf(int panelId) {
        return new LayoutNodes(true, panelId, 0, 0f, null, null);
    }

    public static LayoutNodes split(int orientation, float ratio, LayoutNodes first, LayoutNodes second) {
        return new LayoutNodes(false, -1, orientation, ratio, first, second);
    }
}

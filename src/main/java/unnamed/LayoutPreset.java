package unnamed;

/**
 * One collage preset of {@link CollageLayouts}: its id, its cell count, its width/height ratio and
 * the tree that splits the canvas into its cells. {@code premium} holds the name shown under its
 * thumbnail, and {@code preview} says whether free users may use it (the others open the
 * remove-ads dialog).
 */
public final class LayoutPreset {
    public final String id;
    public final int cellCount;
    public final float aspectRatio;
    public final LayoutNodes regions;
    public final String premium;
    public final boolean preview;

    public LayoutPreset(String id, int cellCount, float aspectRatio, LayoutNodes regions, String premium,
                        boolean preview) {
        this.id = id;
        this.cellCount = cellCount;
        this.aspectRatio = aspectRatio;
        this.regions = regions;
        this.premium = premium;
        this.preview = preview;
    }
}

package unnamed;

/**
 * One collage preset of {@link CollageLayouts}: its id, its cell count, its width/height ratio and
 * the tree that splits the canvas into its cells, the name shown under its thumbnail, and whether
 * free users may use it (the others open the remove-ads dialog).
 */
public final class LayoutPreset {
    public final String id;
    public final int cellCount;
    public final float aspectRatio;
    public final LayoutNodes regions;
    public final String name;
    public final boolean free;

    public LayoutPreset(String id, int cellCount, float aspectRatio, LayoutNodes regions, String name,
                        boolean free) {
        this.id = id;
        this.cellCount = cellCount;
        this.aspectRatio = aspectRatio;
        this.regions = regions;
        this.name = name;
        this.free = free;
    }
}

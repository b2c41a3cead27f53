package unnamed;

/**
 * A saved project as the projects screen lists it: its id (the folder name), its title, when it
 * was last saved and its thumbnail's path (null without one). An incomplete project (no readable
 * manifest or a missing file) has no title and time 0, and cannot be opened.
 */
public final class ProjectInfo {
    public final String name;
    public final String model;
    public final long modifiedAt;
    public final String thumbPath;
    public final boolean complete;

    public ProjectInfo(String name, String model, long modifiedAt, String thumbPath, boolean complete) {
        this.name = name;
        this.model = model;
        this.modifiedAt = modifiedAt;
        this.thumbPath = thumbPath;
        this.complete = complete;
    }
}

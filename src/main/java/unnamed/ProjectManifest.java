package unnamed;

import java.util.List;

/**
 * What manifest.json holds: the project's id (its folder name), its title, when it was created and
 * last saved, the canvas size, the background file and the name of the image it came from (both
 * null without a background), and the layers, bottom first.
 */
public final class ProjectManifest {
    public final String name;
    public final String model;
    public final long createdAt;
    public final long modifiedAt;
    public final int width;
    public final int height;
    public final String backgroundFile;
    public final String backgroundName;
    public final List<LayerEntry> layers;

    public ProjectManifest(String name, String model, long createdAt, long modifiedAt, int width, int height,
            String backgroundFile, String backgroundName, List<LayerEntry> layers) {
        this.name = name;
        this.model = model;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.width = width;
        this.height = height;
        this.backgroundFile = backgroundFile;
        this.backgroundName = backgroundName;
        this.layers = layers;
    }
}

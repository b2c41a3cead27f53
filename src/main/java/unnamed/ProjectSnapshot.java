package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The editor's state taken for one save: the project's title, the canvas size, the background
 * bitmap and the name of the image it came from, the gathered layers (LayerData, bottom first)
 * and editorState, an ImageLoadTask (kind 2) holding the canvas layers, the base bitmap and the
 * canvas size, from which the thumbnail is drawn.
 */
public final class ProjectSnapshot {
    public final String name;
    public final int canvasWidth;
    public final int canvasHeight;
    public final Bitmap background;
    public final String backgroundStyle;
    public final List<LayerData> layers;
    public final ImageLoadTask editorState;

    public ProjectSnapshot(String name, int canvasWidth, int canvasHeight, Bitmap background, String backgroundStyle,
            List<LayerData> layers, ImageLoadTask editorState) {
        this.name = name;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.background = background;
        this.backgroundStyle = backgroundStyle;
        this.layers = layers;
        this.editorState = editorState;
    }
}

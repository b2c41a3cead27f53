package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The canvas layers, bottom first: the content layers (images and text), then the tool layers
 * drawn over them.
 */
public final class LayerStack {
    public final int kind;
    public final ArrayDeque<Layer> contentLayers = new ArrayDeque<>();
    public final ArrayDeque<ToolLayer> toolLayers = new ArrayDeque<>();

    public LayerStack(int kind) {
        this.kind = kind;
    }

    public List<Layer> getLayerList() {
        List<Layer> list = new ArrayList<>(contentLayers);
        list.addAll(toolLayers);
        return list;
    }

    /** Draws every visible layer, bottom first, on the renderer's canvas. */
    public void drawAll(CanvasRenderer renderer) {
        for (Layer layer : getLayerList()) {
            if (layer.isVisible() && layer.isDrawable()) {
                layer.draw(renderer.canvas);
            }
        }
    }
}

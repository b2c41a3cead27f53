package unnamed;

import com.renvetra.picture.paste.ui.views.panels.containers.ToolsControlPanelContainer;

/**
 * Where the text dialog's result goes: the tools panel that adds the text layer, and the point on
 * the canvas the text starts at.
 */
public final class TextTarget {
    public final ToolsControlPanelContainer container;
    public final float x;
    public final float y;

    public TextTarget(ToolsControlPanelContainer container, float x, float y) {
        this.container = container;
        this.x = x;
        this.y = y;
    }
}

package unnamed;

/**
 * An overlay drawn above the content layers, such as the grid. moving is on while a finger drags a
 * layer. Tool layers are not persistent: a new one replaces the others.
 */
public abstract class ToolLayer implements Layer {
    public boolean moving;
    public boolean enabled;
    public boolean visible = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void accept(LayerVisitor visitor) {
    }
}

package unnamed;

import android.graphics.Canvas;

/**
 * Something drawn on the editor's canvas: an image layer, a text sticker or a tool overlay. A
 * layer that keeps no enabled flag of its own is enabled while it is selected.
 */
public interface Layer {
    void draw(Canvas canvas);

    void accept(LayerVisitor visitor);

    boolean isVisible();

    default boolean isShown() {
        return isVisible();
    }

    default boolean isEnabled() {
        return isSelected();
    }

    default void setEnabled(boolean enabled) {
        setSelected(enabled);
    }

    default boolean isSelected() {
        return false;
    }

    default void setSelected(boolean selected) {
    }

    /** A layer that is not persistent replaces the non-persistent tool layers when added. */
    default boolean isPersistent() {
        return true;
    }

    default boolean isDrawable() {
        return true;
    }

    default boolean canEdit() {
        return false;
    }

    default boolean isInteractive() {
        return false;
    }

    /** Hands the layer to the visitor that gathers it, as accept does. */
    default void render(LayerVisitor visitor) {
        accept(visitor);
    }
}

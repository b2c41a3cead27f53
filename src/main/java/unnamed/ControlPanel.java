package unnamed;

import android.view.animation.Animation;

/**
 * A panel of the editor's bottom area (main, tools, effects) that its container shows and hides,
 * sliding with the given animation while animation is enabled.
 */
public interface ControlPanel {
    void show(Animation animation);

    void hide(Animation animation);

    void setAnimationEnabled(boolean animationEnabled);
}

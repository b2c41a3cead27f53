package unnamed;

import android.view.animation.Animation;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

public interface ManipAnimationListener {
    void onAnimationStart(Animation animation);
    void onHide();
    void onShow();
    default void onReset() {
    }

    void onAnimationEnd(Animation animation);
    void onSlideChanged(boolean isVisible, ManipActivity activity);

    /** What the editor calls when it takes the panel: hands it the activity and the animation flag. */
    default void setup(boolean animate, ManipActivity activity) {
        onSlideChanged(animate, activity);
    }
}

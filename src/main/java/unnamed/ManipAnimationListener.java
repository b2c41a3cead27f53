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
}

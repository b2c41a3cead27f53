/*
 * Finishes a FadeController fade by reading where the animator stopped and setting the
 * controller's animationState. It skips the end callback that follows a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final FadeController host;

    public FadeAnimatorListener(FadeController host) {
        super();
        this.host = host;
        this.cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel; this flag makes that one end call get
        // ignored.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            // The flag is reset so the next run, if it is not cancelled, is handled normally.
            cancelled = false;
            return;
        }
        FadeController controller = host;
        // A finished fade-out hides the overlay; a finished fade-in keeps it shown and redraws
        if (((Float) controller.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            controller.animationState = 0;
            controller.setState(0);
        } else {
            controller.animationState = 2;
            controller.view.invalidate();
        }
    }
}

/*
 * Animator listener whose mode decides what it does. In mode 1 it fades p, and q when visible,
 * from transparent to opaque, timed to finish with the animation; in mode 2 it fades them out at
 * once. At the end it calls onHidden for modes 0 and 2 and onShown for every other mode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SnackbarCallback callback;

    public SnackbarAnimListener(SnackbarCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * The middle argument is ignored, so this overload builds the same listener as the
     * two-argument one.
     */
    public SnackbarAnimListener(SnackbarCallback callback, int unused, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                SnackbarContentLayout contentLayout = this.callback.contentLayout;
                int totalDuration = this.callback.totalDuration;
                int fadeInDuration = this.callback.fadeInDuration;
                contentLayout.p.setAlpha(0.0F);
                long duration1 = fadeInDuration;
                // The delay makes the fade end with the outer animation: with totalDuration 250
                // and fadeInDuration 180, the fade waits 70 ms and then runs for 180 ms.
                long startDelay = totalDuration - fadeInDuration;
                contentLayout.p
                        .animate()
                        .alpha(1.0F)
                        .setDuration(duration1)
                        .setInterpolator(contentLayout.s)
                        .setStartDelay(startDelay)
                        .start();
                // A visibility of 0 is View.VISIBLE, so a q that is not visible keeps its alpha
                // and is not animated.
                if (contentLayout.q.getVisibility() == 0) {
                    contentLayout.q.setAlpha(0.0F);
                    contentLayout
                            .q
                            .animate()
                            .alpha(1.0F)
                            .setDuration(duration1)
                            .setInterpolator(contentLayout.s)
                            .setStartDelay(startDelay)
                            .start();
                }
                break;
            case 2:
                SnackbarContentLayout hideLayout = this.callback.contentLayout;
                int fadeOutDuration = this.callback.fadeOutDuration;
                // Alpha is forced to 1 first, so the fade-out always starts from fully opaque.
                hideLayout.p.setAlpha(1.0F);
                long duration2 = fadeOutDuration;

                hideLayout.p
                        .animate()
                        .alpha(0.0F)
                        .setDuration(duration2)
                        .setInterpolator(hideLayout.s)
                        .setStartDelay(0L)
                        .start();
                if (hideLayout.q.getVisibility() == 0) {
                    hideLayout.q.setAlpha(1.0F);
                    hideLayout.q
                            .animate()
                            .alpha(0.0F)
                            .setDuration(duration2)
                            .setInterpolator(hideLayout.s)
                            .setStartDelay(0L)
                            .start();
                }
                break;
            default:
                // Mode 0 and any unlisted mode do nothing at start beyond the adapter's default.
                super.onAnimationStart(animator);
        }
    }

    /**
     * Android also delivers onAnimationEnd after a cancel, so the shown or hidden callback runs
     * even when the animation is cut short.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                this.callback.onHidden();
                break;
            case 1:
                this.callback.onShown();
                break;
            case 2:
                this.callback.onHidden();
                break;
            default:
                this.callback.onShown();
        }
    }
}

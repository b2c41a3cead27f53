/*
 * Handler callback that shows and hides a snackbar. Message 0 adds the snackbar view to its target
 * parent if it has no parent, then shows it at once when it is laid out or marks the show as
 * pending. Message 1 hides it, either immediately or after a fade or slide animation whose
 * listener carries the dismiss reason from arg1. Any other message code returns false, leaving the
 * message unhandled.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public final class SnackbarMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            SnackbarRecord sb = (SnackbarRecord) message.obj;
            int dis = message.arg1;
            SnackbarView snackbar = sb.view;
            AccessibilityManager acm = sb.accessibilityManager;
            boolean ok = false;
            if (acm != null) {
                // Spoken feedback services (or an unknown list) skip the exit animation
                List<AccessibilityServiceInfo> enb = acm.getEnabledAccessibilityServiceList(1);
                if (enb == null || !enb.isEmpty()) {
                    ok = true;
                }
            }
            if (ok) {
                sb.onViewHidden();
            } else if (snackbar.getVisibility() != 0) {
                sb.onViewHidden();
            } else if (snackbar.getAnimationMode() == 1) {
                ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
                fadeOut.setInterpolator(sb.fadeInterpolator);
                fadeOut.addUpdateListener(new BarAnimationUpdater(sb, 0));
                fadeOut.setDuration(sb.fadeDuration);
                fadeOut.addListener(new SnackbarAnimListener(sb, dis, 0));
                fadeOut.start();
            } else {
                ValueAnimator move = new ValueAnimator();
                // The slide distance is the view height plus any bottom margin; for example, 120
                // px tall with a 16 px margin animates from 0 to 136.
                int h = snackbar.getHeight();
                ViewGroup.LayoutParams lp = snackbar.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    h += mlp.bottomMargin;
                }
                move.setIntValues(0, h);
                move.setInterpolator(sb.slideInterpolator);
                move.setDuration(sb.slideDuration);
                move.addListener(new SnackbarAnimListener(sb, dis, 2));
                move.addUpdateListener(new BarAnimationUpdater(sb, 3));
                move.start();
            }
            return true;
        }
        SnackbarRecord sb2 = (SnackbarRecord) message.obj;
        SnackbarView container = sb2.view;
        if (container.getParent() == null) {
            container.getLayoutParams();
            ViewGroup parent = sb2.targetParent;

            // addingView is true only for the duration of addView.
            container.addingView = true;
            parent.addView(container);
            container.addingView = false;
            sb2.onViewAdded();
            // 4 is View.INVISIBLE: the view stays invisible after being added until it is shown.
            container.setVisibility(4);
        }
        if (container.isLaidOut()) {
            sb2.showView();
        } else {
            // The view is not laid out yet, so the show is deferred by setting pendingShow.
            sb2.pendingShow = true;
        }
        return true;
    }
}

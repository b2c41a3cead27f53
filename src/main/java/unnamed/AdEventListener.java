package unnamed;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

/** The finish screen's banner listener (kind 0): shows its banner once loaded, hides it when no ad loads. */
public final class AdEventListener extends AdListenerWrapper {
    public AdEventListener(FinishActivity activity, int kind) {
        super(activity.adView, kind);
    }
}

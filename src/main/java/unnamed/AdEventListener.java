package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.renvetra.picture.paste.ui.activities.FinishActivity;

/** The finish screen's banner listener (kind 0): the banner shows once loaded and hides when no ad loads. */
public final class AdEventListener extends AdListener {
    public final FinishActivity activity;
    public final int kind;

    public AdEventListener(FinishActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (activity.adView != null) {
            activity.adView.setVisibility(View.GONE);
        }
    }
}

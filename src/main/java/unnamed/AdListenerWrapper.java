package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;

/** A banner's listener by kind (1: the home screen's, 0: the finish screen's AdEventListener): the banner shows once loaded and hides when no ad loads. */
public class AdListenerWrapper extends AdListener {
    public final BaseAdView adView;
    public final int kind;

    public AdListenerWrapper(BaseAdView adView, int kind) {
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}

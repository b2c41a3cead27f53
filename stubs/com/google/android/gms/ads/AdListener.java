// Stand-in for Google Mobile Ads' AdListener: what a banner tells the app about its ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd.load: a plain stand-in with no ad server, so
// every load ends, on the main thread, with "no fill" (error code 3) and no ad is shown.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import unnamed.ErrorCallback;

public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, ErrorCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}

/*
 * Forwards one interstitial load outcome to the listeners in callback: a loaded ad goes to
 * loadSink and an error goes to failureSink. Afterwards all three fields are cleared, so any later
 * callback does nothing until they are set again.
 */
package unnamed;

public final class InterstitialAdLoader extends AdLoadCallbackStub {
    public String adUnitId;
    public LoadedInterstitial ad;
    public AdLoadListeners callback;

    @Override
    public final void onAdLoadFailed(AdLoadError error) {
        AdLoadListeners localCallback = callback;
        LoadedInterstitial loadedAd = ad;

        // Both the ad and the listeners must be set; otherwise the result is dropped without a
        // log.
        if (loadedAd == null || localCallback == null)
            return;

        String errorMsg = error.describe().toString();
        AdLog.warn("Failed to load interstitial ad with error: " + errorMsg + " for ad unit: " + adUnitId);
        ((AdFailureTarget) localCallback.failureSink).onFailure(error);

        ad = null;
        callback = null;
        adUnitId = null;
    }

    @Override
    public final void onAdLoaded() {
        AdLoadListeners localCallback = callback;
        LoadedInterstitial loadedAd = ad;

        if (loadedAd == null || localCallback == null)
            return;

        ((AdDeliveryTarget) localCallback.loadSink).deliver(loadedAd);
        callback = null;
        ad = null;
        adUnitId = null;
    }
}

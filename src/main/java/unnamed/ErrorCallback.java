package unnamed;

import android.util.Log;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

/** The finish screen's interstitial load callback: an ad that does not load is only logged. */
public final class ErrorCallback {
    public static final String TAG = "FinishAds";
    public final FinishActivity activity;

    public ErrorCallback(FinishActivity activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, "Interstitial not loaded, code " + errorCode);
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd.load: a plain stand-in with no ad server, so
// every load ends, on the main thread, with "no fill" (error code 3) and no ad is shown.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DialogHelper {
    public static final int ERROR_CODE_NO_FILL = 3;

    private DialogHelper() {
    }

    public static void load(Context context, String adUnitId, AdRequestWrapper request, ErrorCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(ERROR_CODE_NO_FILL));
    }
}

// Stand-in for Google Mobile Ads' logger: writes to the Android log.
package unnamed;

import android.util.Log;

public final class AdsLog {
    public static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}

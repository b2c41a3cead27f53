package unnamed;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's one log of events and errors: events go to Firebase Analytics and errors to the
 * Rollbar reporter, once AppStart has set them.
 */
public final class Analytics {
    public static final String TAG = "Analytics";
    public static final Analytics instance = new Analytics();

    public RollbarReporter errorReporter;
    public FirebaseAnalytics firebaseAnalytics;

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String name) {
        Log.i(TAG, name);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, null);
        }
    }

    public void logError(String message) {
        Log.e(TAG, message);
        if (errorReporter != null) {
            errorReporter.error(message);
        }
    }

    public void logException(Throwable error, String description, boolean uncaught) {
        Log.e(TAG, description, error);
        if (errorReporter != null) {
            errorReporter.error(error, description, uncaught);
        }
    }
}

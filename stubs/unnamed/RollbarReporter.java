// Stand-in for Rollbar Android's Rollbar: the installed instance reports errors through the
// notifier that AppStart builds.
package unnamed;

import com.rollbar.api.payload.data.Level;

public final class RollbarReporter {
    public static RollbarReporter instance;
    public RollbarNotifier notifier;

    public void error(String message) {
        if (notifier != null) {
            notifier.error(message);
        }
    }

    public void error(Throwable error, String description, boolean uncaught) {
        if (notifier != null) {
            notifier.log(error, null, description, Level.ERROR, uncaught);
        }
    }
}

// Stand-in for Rollbar Android's Rollbar: the installed instance reports errors through its
// notifier.
package unnamed;

import com.rollbar.api.payload.data.Level;
import com.rollbar.notifier.Rollbar;

public final class RollbarReporter {
    public static RollbarReporter instance;
    public Rollbar notifier;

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

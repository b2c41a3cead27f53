// Stand-in for Rollbar Android's notifier base: rollbar-java's notifier, configured from the
// notifier settings, with the telemetry store the settings carry.
package unnamed;

import com.rollbar.notifier.Rollbar;

public class NotifierBase extends Rollbar {
    public final TelemetryStore telemetry;

    public NotifierBase(NotifierSettings settings) {
        super(settings.config);
        this.telemetry = settings.telemetry;
    }
}

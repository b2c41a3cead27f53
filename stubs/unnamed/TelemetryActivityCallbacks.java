// Stand-in for Rollbar Android's activity-lifecycle telemetry: records each screen's start and
// stop in the telemetry store.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class TelemetryActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final TelemetryStore telemetry;

    public TelemetryActivityCallbacks(TelemetryStore telemetry) {
        this.telemetry = telemetry;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        telemetry.record("created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        telemetry.record("resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        telemetry.record("destroyed " + activity.getClass().getSimpleName());
    }
}

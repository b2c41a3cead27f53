package unnamed;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * The home screen's in-app update check: the update manager, the screen while it is alive, the
 * install-state listener once registered, and the state of the update flow (1 flexible started,
 * 2 immediate resumed).
 */
public final class InAppUpdateHelper {
    public Activity activity;
    public AppUpdateManager manager;
    public ReviewStateListener listener;
    public int updateState;

    public InAppUpdateHelper(Activity activity) {
        this.activity = activity;
        this.manager = AppUpdateManagerFactory.create(activity);
    }
}

// Stand-in for Play's in-app update manager (AppUpdateManager). Play is not here, so every check
// finds no update: the info says none is available and nothing is being installed, no update
// flow starts, and the registered install-state listeners are never called.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class UpdateManager extends ReviewManager {
    public final Context context;

    public UpdateManager(Context context) {
        this.context = context;
        this.listenerRegistry = new ListenerRegistry();
    }

    /** The update info, as the home screen asks for it. */
    @Override
    public ReviewTask requestReview() {
        ReviewTask task = new ReviewTask();
        task.setResult(currentInfo());
        return task;
    }

    /** The update info, as the settings' version check asks for it. */
    public Task<UpdateInfo> requestInfo() {
        Task<UpdateInfo> task = new Task<>();
        task.setResult(currentInfo());
        return task;
    }

    public UpdateInfo currentInfo() {
        return new UpdateInfo(1, 0);
    }

    /** Installs a downloaded update; there never is one. */
    public ReviewTask completeUpdate() {
        ReviewTask task = new ReviewTask();
        task.setException(new IllegalStateException("No downloaded update to install"));
        return task;
    }

    /** Starts the install flow of an available update; with no update there is none to start. */
    public static boolean startUpdateFlow(UpdateInfo info, ActivityLauncher launcher, UpdateOptions options) {
        return false;
    }
}

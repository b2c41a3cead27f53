// Stand-in for Play's in-app update manager (AppUpdateManager). Play is not here, so every check
// finds no update: the info says none is available and nothing is being installed, no update
// flow starts, and the registered install-state listeners are never called.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import unnamed.ActivityLauncher;
import unnamed.ListenerRegistry;
import unnamed.ReviewManager;
import unnamed.ReviewTask;

public class AppUpdateManager extends ReviewManager {
    public final Context context;

    public AppUpdateManager(Context context) {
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
    public Task<AppUpdateInfo> requestInfo() {
        Task<AppUpdateInfo> task = new Task<>();
        task.setResult(currentInfo());
        return task;
    }

    public AppUpdateInfo currentInfo() {
        return new AppUpdateInfo(1, 0);
    }

    /** Installs a downloaded update; there never is one. */
    public ReviewTask completeUpdate() {
        ReviewTask task = new ReviewTask();
        task.setException(new IllegalStateException("No downloaded update to install"));
        return task;
    }

    /** Starts the install flow of an available update; with no update there is none to start. */
    public static boolean startUpdateFlow(AppUpdateInfo info, ActivityLauncher launcher, AppUpdateOptions options) {
        return false;
    }
}

/*
 * Holds one shared instance, MAIN, created when the class loads from a TaskHelper built with 14
 * and the main looper. Callers reach the helper through scheduler.
 */
package app.tasks2;

import android.os.Looper;

import helpers.TaskHelper;

public final class MainHandler {
    public static final MainHandler MAIN;
    public final TaskHelper scheduler;

    static {
        TaskHelper helper = new TaskHelper(14);
        Looper mainLooper = Looper.getMainLooper();
        MAIN = new MainHandler(helper, mainLooper);
    }

    public MainHandler(TaskHelper scheduler, Looper looper) {
        this.scheduler = scheduler;
    }
}

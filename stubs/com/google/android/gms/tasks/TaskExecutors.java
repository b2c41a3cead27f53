// Stand-in for Play Tasks' TaskExecutors: the main-thread executor, under the names the code uses.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import unnamed.TaskExecutor;

public final class TaskExecutors {
    public static final TaskExecutor mainExecutor = new TaskExecutor();
    public static final Executor MAIN_THREAD = mainExecutor;

    private TaskExecutors() {
    }
}

/*
 * Holds a task object and an Executor together in two final fields that only the constructor sets.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorPair {
    public final Object task;
    public final Executor executor;

    public ExecutorPair(Object task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}

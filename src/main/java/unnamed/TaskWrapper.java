/*
 * Scheduled task that runs a wrapped Runnable and describes itself for debugging.
 */
package unnamed;

public final class TaskWrapper extends ScheduledTask {
    public final Runnable runnable;

    public TaskWrapper(Runnable runnable, long contextMarker, boolean internal) {
        super(internal, contextMarker);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        // Produces text shaped like Task[SimpleName@hexhash, submissionTime, Blocking];
        // submissionTime and blocking come from ScheduledTask.
        StringBuilder sb = new StringBuilder("Task[");
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStrings.hexHash(runnable));
        sb.append(", ");
        sb.append(submissionTime);
        sb.append(", ");
        sb.append(blocking ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}

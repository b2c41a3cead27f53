/*
 * Runnable base whose run executes runWork and records the outcome in a ResultFuture. A static
 * helper cancels a work item and its dependents across the database, the processor and every
 * scheduler.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class WorkerTask implements Runnable {
    public final ResultFuture result = new ResultFuture();

    /**
     * Only id itself is handed to the processor and the schedulers; dependents are only given
     * state 6 in the store.
     */
    public static void cancelWorkChain(WorkRuntime workRuntime, String id) {
        WorkDatabase database = workRuntime.database;
        WorkSpecStore workSpecStore = database.workSpecDao();
        DependencyStore dependencyStore = database.dependencyDao();
        LinkedList<String> linkedList = new LinkedList<String>();
        linkedList.add(id);
        // Cancel the work and everything depending on it, skipping work already finished
        while (!linkedList.isEmpty()) {
            // Breadth-first over dependents; a work reachable along two paths is visited twice,
            // which repeats the same state write.
            String currentId = linkedList.remove();
            int state = workSpecStore.getState(currentId);
            if (state != 3 && state != 4) {
                workSpecStore.setState(6, currentId);
            }
            linkedList.addAll(dependencyStore.getDependentIds(currentId));
        }
        WorkProcessor processor = workRuntime.processor;
        // Processor bookkeeping is changed under its lock; the runner is taken from enqueued
        // first, else from foreground, and onProcessFinished runs only for an enqueued one.
        synchronized (processor.lock) {
            AppLog.getLogger().debug(WorkProcessor.TAG, "Processor cancelling " + id);
            processor.cancelled.add(id);
            WorkerRunner runner = (WorkerRunner) processor.enqueued.remove(id);
            boolean wasEnqueued = runner != null;
            WorkProcessor.stopWorker(id, runner == null ? (WorkerRunner) processor.foreground.remove(id) : runner);
            if (wasEnqueued) {
                processor.onProcessFinished();
            }
        }
        for (WorkScheduler scheduler : (List<WorkScheduler>) workRuntime.schedulers) {
            scheduler.cancel(id);
        }
    }

    @Override
    public final void run() {
        try {
            this.runWork();
            this.result.set(ResultFuture.SUCCESS);
            return;
        }
        catch (Throwable throwable) {
            this.result.set(new FailureResult(throwable));
            return;
        }
    }

    public abstract void runWork();
}

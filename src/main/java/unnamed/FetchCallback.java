/*
 * Starts the owner's request on its client when an earlier stage completes. Both branches of fetch
 * do the same work: they wrap client and request in a BoundCall tagged 12, submit it on the
 * client's executor, record the task with the coordinator's tracker under 20303, and return it.
 */
package unnamed;

import java.util.List;

public final class FetchCallback implements AsyncTransform {
    public final int mode;
    public final FetchCoordinator owner;
    public final FetchRequest request;

    public FetchCallback(FetchCoordinator owner, FetchRequest request, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final FutureResult fetch(Object obj) {
        // The mode only fixes the cast: 0 expects Void, any other mode a List, and an input of
        // another type throws ClassCastException even though the value is unused.
        switch (this.mode) {
            case 0: {
                Void ignored = (Void) obj;
                final FetchCoordinator coordinator = this.owner;
                final RequestClient client = coordinator.client;
                TaskFuture task = TaskRunner.submit(new BoundCall(12, client, this.request), client.executor);
                coordinator.tracker.track(20303, task);
                return task;
            }
            default: {
                List items = (List) obj;
                final FetchCoordinator coordinator = this.owner;
                final RequestClient client = coordinator.client;
                TaskFuture task = TaskRunner.submit(new BoundCall(12, client, this.request), client.executor);
                coordinator.tracker.track(20303, task);
                return task;
            }
        }
    }
}

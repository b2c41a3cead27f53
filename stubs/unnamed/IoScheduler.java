// Stand-in for RxJava 3's Schedulers.io(): a pool of daemon threads.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class IoScheduler extends WorkerScheduler {
    public static final IoScheduler io = new IoScheduler();

    public final ExecutorService executor = Executors.newCachedThreadPool(run -> {
        Thread thread = new Thread(run, "RxCachedThreadScheduler");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public Worker createWorker() {
        return new Worker() {
            @Override
            public Disposable schedule(Runnable run) {
                // RxJava's worker runs its tasks one at a time, in order; here each goes straight
                // to the pool, so they may overlap.
                return disposed ? DisposableState.DISPOSED : IoScheduler.this.schedule(run);
            }
        };
    }

    @Override
    public Disposable schedule(Runnable run) {
        final Future<?> future = executor.submit(run);
        return new Disposable() {
            @Override
            public void dispose() {
                future.cancel(true);
            }

            @Override
            public boolean isDisposed() {
                return future.isDone();
            }
        };
    }
}

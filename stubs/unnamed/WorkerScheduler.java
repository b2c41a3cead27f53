// Stand-in for RxJava 3's Scheduler: runs work on its thread(s).
package unnamed;

public abstract class WorkerScheduler {
    public abstract Worker createWorker();

    public abstract Disposable schedule(Runnable run);
}

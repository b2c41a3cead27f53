// Stand-in for RxJava 3's SingleObserveOn: delivers the result or error on the scheduler.
package unnamed;

public final class ScheduledObserver implements Observer, Disposable {
    public final Observer downstream;
    public final WorkerScheduler scheduler;
    public final DisposableContainer held = new DisposableContainer(0);

    public ScheduledObserver(Observer downstream, WorkerScheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        held.add(disposable);
        downstream.onSubscribe(this);
    }

    @Override
    public void onSuccess(Object value) {
        held.add(scheduler.schedule(() -> {
            if (!isDisposed()) {
                downstream.onSuccess(value);
            }
        }));
    }

    @Override
    public void onError(Throwable error) {
        held.add(scheduler.schedule(() -> {
            if (!isDisposed()) {
                downstream.onError(error);
            }
        }));
    }

    @Override
    public void dispose() {
        held.dispose();
    }

    @Override
    public boolean isDisposed() {
        return held.isDisposed();
    }
}

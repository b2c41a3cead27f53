// Stand-in for RxJava 3's doOnDispose: runs onDispose when the subscription is disposed.
package unnamed;

public final class DisposingObserver implements Observer, Disposable {
    public final Observer downstream;
    public final Runnable onDispose;
    public Disposable upstream;

    public DisposingObserver(Observer downstream, Runnable onDispose) {
        this.downstream = downstream;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        upstream = disposable;
        downstream.onSubscribe(this);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void dispose() {
        // This runs on every call, while RxJava runs the action once and routes a throw to
        // RxJavaPlugins.onError.
        onDispose.run();
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}

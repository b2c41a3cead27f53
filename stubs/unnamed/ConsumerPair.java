// Stand-in for RxJava 3's ConsumerSingleObserver: hands the result to onSuccess or the error to
// onError, unless disposed first.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerPair extends AtomicReference<Disposable> implements Observer, Disposable {
    public final ValueConsumer onSuccess;
    public final ValueConsumer onError;
    public final int kind;

    public ConsumerPair(ValueConsumer onSuccess, ValueConsumer onError, int kind) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Unlike RxJava's setOnce, a second subscription replaces the first without an error.
        DisposableState.replace(this, disposable);
    }

    @Override
    public void onSuccess(Object value) {
        if (!isDisposed()) {
            lazySet(DisposableState.DISPOSED);
            // A throwing consumer propagates from here, while RxJava routes the exception to
            // RxJavaPlugins.onError.
            onSuccess.accept(value);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!isDisposed()) {
            lazySet(DisposableState.DISPOSED);
            onError.accept(error);
        }
    }

    @Override
    public void dispose() {
        DisposableState.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableState.DISPOSED;
    }
}

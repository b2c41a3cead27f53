// Stand-in for RxJava 3's SequentialDisposable: holds one Disposable in ref; disposing it
// disposes what it holds and whatever is set later.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableSlot implements Disposable {
    public final AtomicReference<Disposable> ref = new AtomicReference<>();

    public void set(Disposable next) {
        DisposableState.replace(ref, next);
    }

    @Override
    public void dispose() {
        DisposableState.dispose(ref);
    }

    @Override
    public boolean isDisposed() {
        return ref.get() == DisposableState.DISPOSED;
    }
}

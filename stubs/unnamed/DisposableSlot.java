// Stand-in for RxJava 3's SequentialDisposable: holds one Disposable in ref; disposing it
// disposes what it holds and marks ref, so that whatever is stored there later is disposed.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableSlot implements Disposable {
    public final AtomicReference<Disposable> ref = new AtomicReference<>();

    @Override
    public void dispose() {
        DisposableState.dispose(ref);
    }

    @Override
    public boolean isDisposed() {
        return ref.get() == DisposableState.DISPOSED;
    }
}

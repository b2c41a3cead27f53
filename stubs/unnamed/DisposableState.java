// Stand-in for RxJava 3's DisposableHelper: the DISPOSED marker and disposing a held reference.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableState {
    public static final Disposable DISPOSED = new Disposable() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };

    private DisposableState() {
    }

    public static void dispose(AtomicReference<Disposable> ref) {
        Disposable current = ref.get();
        if (current != DISPOSED) {
            current = ref.getAndSet(DISPOSED);
            if (current != null && current != DISPOSED) {
                current.dispose();
            }
        }
    }

    /** Holds next in ref, unless ref was disposed: then next is disposed. */
    public static void replace(AtomicReference<Disposable> ref, Disposable next) {
        while (true) {
            Disposable current = ref.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return;
            }
            if (ref.compareAndSet(current, next)) {
                return;
            }
        }
    }
}

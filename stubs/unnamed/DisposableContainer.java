// Stand-in for RxJava 3's CompositeDisposable.
package unnamed;

import java.util.ArrayList;

public final class DisposableContainer implements Disposable {
    public final int kind;
    public final ArrayList<Disposable> items = new ArrayList<>();
    public boolean disposed;

    public DisposableContainer(int kind) {
        this.kind = kind;
    }

    /**
     * Null is accepted here, unlike CompositeDisposable, which throws.
     */
    public synchronized boolean add(Disposable d) {
        if (!disposed) {
            items.add(d);
            return true;
        }
        d.dispose();
        return false;
    }

    public synchronized boolean delete(Disposable d) {
        return items.remove(d);
    }

    /** Disposes the held items; the container stays usable. */
    public void clear() {
        ArrayList<Disposable> held;
        synchronized (this) {
            held = new ArrayList<>(items);
            items.clear();
        }
        for (Disposable d : held) {
            // A throw here skips the remaining items, while CompositeDisposable disposes all of
            // them and then throws.
            d.dispose();
        }
    }

    @Override
    public void dispose() {
        synchronized (this) {
            disposed = true;
        }
        clear();
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}

/*
 * Disposable stored in an AtomicReference slot, with the constructor choosing the mode. In mode 0
 * the slot holds a Runnable, and emptying the slot both marks disposal and runs it. Mode 1 starts
 * empty and leaves the slot's Disposable to DisposableHelper for both checking and disposal.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Mode 0 runs the held Runnable once on disposal; mode 1 manages a held Disposable. */
public final class RunnableDisposable extends AtomicReference implements Disposable {
    public final int mode;

    public RunnableDisposable(Object run) {
        super(run);
        this.mode = 0;
    }

    public RunnableDisposable() {
        super();
        this.mode = 1;
    }

    @Override
    public final boolean isDisposed() {
        switch(mode) {
            case 0: {
                // An empty slot means disposed, so a mode 0 instance built with null counts as
                // disposed from the start.
                return get() == null;
            }
            default: {
                return DisposableHelper.isDisposed((Disposable) get());
            }
        }
    }

    @Override
    public String toString() {
        switch(mode) {
            case 0: {
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void dispose() {
        switch(mode) {
            case 0: {
                // The plain read skips the atomic write once disposed. getAndSet then lets only
                // one of several racing callers take the Runnable and run it.
                if (get() != null) {
                    Object r = getAndSet(null);
                    if (r != null) {
                        ((Runnable) r).run();
                    }
                }
                return;
            }
            default: {
                // The helper gets this reference itself, so it can swap the held Disposable out
                // atomically.
                DisposableHelper.dispose(this);
                return;
            }
        }
    }
}

/*
 * Implements the atomic operations that futures need by using reflective field updaters. Static
 * updaters are bound to the waiter node's thread and next fields, and to the future's waiters,
 * listeners and value fields. Each compare-and-set method retries a failed compareAndSet only
 * while the field still holds the expected value. So a false result means another thread has
 * stored something else there. The getAndClear methods swap a tombstone into the field and return
 * whatever was there before.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends AtomicOperations {
    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater nextUpdater;
    public static final AtomicReferenceFieldUpdater waitersUpdater;
    public static final AtomicReferenceFieldUpdater listenersUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        // Each name and type passed to newUpdater must match a declared field of WaiterNode or
        // BaseFuture, or class initialization throws.
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
        waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, WaiterNode.class, "r");
        listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, ListenerNode.class, "q");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "p");
    }

    @Override
    public final boolean casListeners(DerivedFuture future, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final WaiterNode getAndClearWaiters(DerivedFuture future) {
        // The current head is read and replaced by the tombstone in one atomic step, so nothing
        // can be written to the field between the read and the replacement.
        return (WaiterNode) waitersUpdater.getAndSet(future, WaiterNode.TOMBSTONE);
    }

    @Override
    public final ListenerNode getAndClearListeners(DerivedFuture future) {
        return (ListenerNode) listenersUpdater.getAndSet(future, ListenerNode.TOMBSTONE);
    }

    @Override
    public final boolean casResult(BaseFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final void lazySetThread(WaiterNode node, Thread newValue) {
        // lazySet is an ordered store that may become visible to other threads later than a
        // volatile write would.
        threadUpdater.lazySet(node, newValue);
    }

    @Override
    public final void lazySetNext(WaiterNode node, WaiterNode newValue) {
        nextUpdater.lazySet(node, newValue);
    }

    @Override
    public final boolean casWaiters(BaseFuture future, WaiterNode expect, WaiterNode update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }
}

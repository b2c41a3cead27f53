/*
 * Pairs a CountDownLatch with a Subscriber that starts null and can be reassigned; equals,
 * hashCode and toString all include both fields.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * A latch together with the subscriber attached to it, if any.
 */
public final class Dependency {
    public final CountDownLatch latch;

    /**
     * Public and mutable, so assigning it changes hashCode; an instance inside a hash-based
     * collection would then sit under the wrong hash.
     */
    public Subscriber subscriber;

    public Dependency(final CountDownLatch latch) {
        this.latch = latch;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Dependency) {
            final Dependency dependency = (Dependency)o;
            // latch.equals is called directly, so the latch must be non-null.
            return this.latch.equals(dependency.latch) && ObjectUtils.areEqual(this.subscriber, dependency.subscriber);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        final int n = this.latch.hashCode() * 31;
        final Subscriber subscriber = this.subscriber;
        // A null subscriber adds 0, leaving the latch hash times 31.
        return n + ((subscriber == null) ? 0 : subscriber.hashCode());
    }
    @Override
    public final String toString() {
        return "Dependency(latch=" + this.latch + ", subscriber=" + this.subscriber + ")";
    }
}

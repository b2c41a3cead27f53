/*
 * Holds the Throwable of a failed result. The exception is passed to Checks.checkParameter before
 * it is stored, and equality and hashing depend on the exception alone.
 */
package app.result;

import java.io.Serializable;

import checks.Checks;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        Checks.checkParameter("exception", th);
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}

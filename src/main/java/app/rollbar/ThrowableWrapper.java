/*
 * Captures a Throwable's class name, message, stack trace and its whole cause chain when
 * constructed, wrapping each cause recursively. Equality and hashing combine all five fields,
 * including the wrapped Throwable itself.
 */
package app.rollbar;

import java.util.Arrays;

/**
 * Provides an immutable view on the values of a Throwable.
 */
public final class ThrowableWrapper {
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTraceElements;
    public final ThrowableWrapper cause;
    public final Throwable throwable;

    /**
     * t must not be null, since its class is read first.
     */
    public ThrowableWrapper(Throwable t) {
        this.className = t.getClass().getName();
        this.message = t.getMessage();
        this.stackTraceElements = t.getStackTrace();
        // The chain ends at the first Throwable whose getCause returns null.
        this.cause = t.getCause() != null ? new ThrowableWrapper(t.getCause()) : null;
        this.throwable = t;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ThrowableWrapper that = (ThrowableWrapper) obj;

        if (className != null ? !className.equals(that.className) : that.className != null) {
            return false;
        }
        if (message != null ? !message.equals(that.message) : that.message != null) {
            return false;
        }
        if (!Arrays.equals(stackTraceElements, that.stackTraceElements)) {
            return false;
        }
        if (cause != null ? !cause.equals(that.cause) : that.cause != null) {
            return false;
        }
        // Throwable keeps Object's identity equals, so two wrappers are equal only when they wrap
        // the same Throwable instance, even if every other field matches.
        return throwable != null ? throwable.equals(that.throwable) : that.throwable == null;

    }

    @Override
    public final int hashCode() {
        int result = className != null ? className.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // Arrays.hashCode matches the Arrays.equals comparison above, so equal wrappers get equal
        // hashes.
        result = 31 * result + Arrays.hashCode(stackTraceElements);
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        result = 31 * result + (throwable != null ? throwable.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The cause appears through its own toString, so the whole chain prints as nested braces.
        return "RollbarThrowableWrapper{" +
                "className='" + className + '\'' +
                ", message='" + message + '\'' +
                ", stackTraceElements=" + Arrays.toString(stackTraceElements) +
                ", cause=" + cause +
                ", throwable=" + throwable +
                '}';
    }
}

/*
 * exceptionOrNull returns the Throwable inside a Failure. Any other object, null included, gives
 * null.
 */
package app.result;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        Throwable th;
        Failure failure = obj instanceof Failure ? (Failure) obj : null;
        if (failure != null) {
            th = failure.exception;
        } else {
            th = null;
        }
        return th;
    }
}

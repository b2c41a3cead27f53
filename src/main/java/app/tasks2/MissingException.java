/*
 * An unsupported-operation error naming a Feature. Its message is "Missing " plus String.valueOf
 * of that feature, so a null feature gives "Missing null".
 */
package app.tasks2;

import common.Feature;

public final class MissingException extends UnsupportedOperationException {
    public final Feature failure;

    public MissingException(Feature failure) {
        this.failure = failure;
    }

    public final String getMessage() {
        String str = "Missing ";
        String valueOf = String.valueOf(this.failure);
        return str.concat(valueOf);
    }
}

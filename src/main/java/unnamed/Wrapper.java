/*
 * Holds a required delegate; a null one throws NullPointerException, and the token argument is not
 * used.
 */
package unnamed;

import java.util.Objects;

public final class Wrapper {
    public final WrappedTarget delegate;

    public Wrapper(WrappedTarget delegate, WrapToken unused) {
        this.delegate = Objects.requireNonNull(delegate);
    }
}

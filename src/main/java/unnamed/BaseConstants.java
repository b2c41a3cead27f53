/*
 * Exposes MAX_VALUE, which the static initializer sets to zero.
 */
package unnamed;

public abstract class BaseConstants extends AbstractBase {
    public static final int MAX_VALUE;

    static {
        MAX_VALUE = 0;
    }
}

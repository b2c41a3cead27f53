/*
 * Holds one SharedResource created once by the static initializer.
 */
package unnamed;

public abstract class SharedInstances {
    public static final SharedResource instance;

    static {
        instance = new SharedResource();
    }
}

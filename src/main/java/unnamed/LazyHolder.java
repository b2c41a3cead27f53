/*
 * A shared Provider whose get() returns its Lazy's value, cast to Instance.
 */
package unnamed;

public final class LazyHolder implements Provider {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public final Lazy lazy = new Lazy(new Instance());

    @Override
    public final Object get() {
        return (Instance) this.lazy.value;
    }
}

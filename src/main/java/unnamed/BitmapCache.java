package unnamed;

/** The editor's decoded images, kept in a cache of 1/divisor of the memory the app may use. */
public final class BitmapCache {
    public final BitmapLruCache cache;

    public BitmapCache(int divisor) {
        cache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / divisor));
    }
}

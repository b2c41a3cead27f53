// Stand-in for AndroidX ViewCompat's static view map.
package unnamed;

import java.util.WeakHashMap;

public final class ViewStateRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewStateRegistry() {
    }
}

// Stand-in for AndroidX's AccessibilityManagerCompat.getRecommendedTimeoutMillis.
package unnamed;

import android.view.accessibility.AccessibilityManager;

/**
 * Calls the framework method directly with no API-level check, unlike AndroidX, which falls back
 * below Android 10.
 */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static int getRecommendedTimeout(AccessibilityManager manager, int timeout, int flags) {
        return manager.getRecommendedTimeoutMillis(timeout, flags);
    }
}

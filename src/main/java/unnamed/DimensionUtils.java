/*
 * Converts dp sizes to pixels for the current display.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts density-independent sizes to pixels. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dpToPx(Resources resources, float dp) {
        // Scales by the display density, so 8 dp gives 16 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}

package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's width and height in pixels, which bound the size images are decoded at. */
public final class ScreenSize {
    private ScreenSize() {
    }

    public static int[] measure(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

// Stand-in for AppCompat's AppCompatResources: the framework's drawable lookup.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class CompatResources {
    private CompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}

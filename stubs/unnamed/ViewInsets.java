// Stand-in for AndroidX ViewCompat.setOnApplyWindowInsetsListener, on the framework listener.
package unnamed;

import android.view.View;

public final class ViewInsets {
    private ViewInsets() {
    }

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}

package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window-insets listeners of the before/after bars (1 pads the top bar below the status bar, 2 the
 * bottom bar above the navigation bar), and the app's thread checks and error log.
 */
public final class ThreadUtils implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public ThreadUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return kind == 1 ? InsetsListener.padTop(view, insets) : InsetsListener.padBottom(view, insets);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void logError(String message) {
        BaseActivity.logError(message);
    }
}

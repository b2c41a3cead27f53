package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Kind 1 keeps a margin around a view plus the system bars (the crop screen); kind 2 keeps a
 * list's top padding plus the status bar (the settings list).
 */
public final class MarginInsets implements View.OnApplyWindowInsetsListener {
    public final int value;
    public final int kind;

    public MarginInsets(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (kind == 1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(value + insets.getSystemWindowInsetLeft(), value + insets.getSystemWindowInsetTop(),
                    value + insets.getSystemWindowInsetRight(), value + insets.getSystemWindowInsetBottom());
            view.setLayoutParams(params);
        } else {
            view.setPadding(view.getPaddingLeft(), value + insets.getSystemWindowInsetTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        return insets;
    }
}

package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Keeps a view's start and end padding and adds the system bars at the sides. */
public final class PaddingInsets implements View.OnApplyWindowInsetsListener {
    public final int paddingStart;
    public final int paddingEnd;

    public PaddingInsets(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPaddingRelative(paddingStart + insets.getSystemWindowInsetLeft(), view.getPaddingTop(),
                paddingEnd + insets.getSystemWindowInsetRight(), view.getPaddingBottom());
        return insets;
    }
}

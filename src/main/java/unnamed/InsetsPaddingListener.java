/*
 * Applies window insets as padding on top of a base padding fixed at construction, so repeated
 * inset passes never add up. It returns the insets unconsumed, so child views still receive them.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a view's own padding and adds the system bars on one side, by kind: 0 the top, 1 the
 * sides, 2 and 3 the bottom.
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    /**
     * The base padding in pixels, before any inset is added.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int kind;

    public InsetsPaddingListener(int left, int top, int right, int bottom, int kind) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (kind) {
            case 0:
                view.setPadding(left, top + insets.getSystemWindowInsetTop(), right, bottom);
                break;
            case 1:
                view.setPadding(left + insets.getSystemWindowInsetLeft(), top,
                        right + insets.getSystemWindowInsetRight(), bottom);
                break;
            // Any kind other than 0 and 1 pads the bottom: a base bottom of 8 with a 48 px
            // navigation bar gives 56.
            default:
                view.setPadding(left, top, right, bottom + insets.getSystemWindowInsetBottom());
                break;
        }
        return insets;
    }
}

// Stand-in for AppCompat's ToolbarWidgetWrapper: the toolbar behind the action bar, its
// navigation icon (shown while display option 4, home-as-up, is set) and its background.
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.Toolbar;

public final class ToolbarWrapper {
    public final Toolbar toolbar;
    public final Drawable defaultNavigationIcon;
    public Drawable navigationIcon;
    public int displayOptions;

    public ToolbarWrapper(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.defaultNavigationIcon = toolbar.getNavigationIcon();
    }

    public void setPrimaryBackground(Drawable background) {
        toolbar.setBackground(background);
    }

    public void setDisplayOptions(int options) {
        displayOptions = options;
        toolbar.setNavigationIcon((options & 4) != 0
                ? (navigationIcon != null ? navigationIcon : defaultNavigationIcon) : null);
    }
}

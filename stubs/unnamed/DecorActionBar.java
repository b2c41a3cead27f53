// Stand-in for AppCompat's toolbar action bar (what setSupportActionBar makes of a Toolbar): its
// background, its navigation icon and the home-as-up option.
package unnamed;

import android.widget.Toolbar;

public final class DecorActionBar {
    public final ToolbarWrapper decorToolbar;
    /** The holder of the bar's background; here the toolbar itself. */
    public final ToolbarWrapper container;

    public DecorActionBar(Toolbar toolbar) {
        this.decorToolbar = new ToolbarWrapper(toolbar);
        this.container = decorToolbar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        int options = decorToolbar.displayOptions;
        decorToolbar.setDisplayOptions(enabled ? options | 4 : options & ~4);
    }
}

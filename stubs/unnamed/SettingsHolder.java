// Stand-in for AndroidX FragmentHostCallback: hands on the framework FragmentManager.
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

public final class SettingsHolder {
    public final FragmentManager fragmentManager;

    public SettingsHolder(Activity activity) {
        this.fragmentManager = activity.getFragmentManager();
    }
}

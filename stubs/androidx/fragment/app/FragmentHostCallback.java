// Stand-in for AndroidX FragmentHostCallback: hands on the framework FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public final class FragmentHostCallback {
    public final FragmentManager fragmentManager;

    public FragmentHostCallback(Activity activity) {
        this.fragmentManager = activity.getFragmentManager();
    }
}

// Stand-in for AndroidX FragmentActivity: the activity type a fragment reports as its host.
package unnamed;

import android.app.Activity;

public class HostActivity extends Activity {
}

// Stand-in for the remote-notice code that a repackaging tool injected (its dialog parts,
// Window$1..$3, stay out of the build): a no-op, so no notice is fetched or shown.
package androidx.view;

import android.app.Activity;

public final class Window {
    private Window() {
    }

    public static void getWindow(Activity activity) {
    }
}

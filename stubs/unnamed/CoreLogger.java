// Stand-in for Play Core's internal logger: writes its messages to logcat under its tag.
package unnamed;

import android.util.Log;

public final class CoreLogger {
    public final String tag;

    public CoreLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.i("PlayCore", tag + " : " + message);
    }
}

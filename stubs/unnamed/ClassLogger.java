// Stand-in for the SLF4J logger that Rollbar Android uses: writes to the Android log under the
// class's simple name; "{}" takes the argument.
package unnamed;

import android.util.Log;

public final class ClassLogger {
    public final String tag;

    public ClassLogger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void debug(String format, Object argument) {
        Log.d(tag, format.replace("{}", String.valueOf(argument)));
    }
}

// Stand-in for an SDK's start-up task that AppStart registers; it holds the application.
package unnamed;

import android.content.Context;

public final class StartupTask {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }
}

// Stand-in for Play's AppUpdateManagerFactory.
package unnamed;

import android.content.Context;

public final class UpdateManagers {
    private UpdateManagers() {
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }
}

// Stand-in for Material's SnackbarManager.SnackbarRecord: a queued snackbar and its duration.
package unnamed;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    public final WeakReference<SnackbarManagerCallback> callback;
    public int duration;

    public SnackbarRecord(int duration, SnackbarManagerCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}

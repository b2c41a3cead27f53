// Stand-in for Material's SnackbarManager: one snackbar shows at a time; the next waits until the
// current one is dismissed. -2 means it stays until dismissed.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SnackbarManager {
    public static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SnackbarRecord currentRecord;
    public SnackbarRecord nextRecord;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrent(SnackbarManagerCallback callback) {
        synchronized (lock) {
            return currentRecord != null && currentRecord.callback.get() == callback;
        }
    }

    /** Asks the record's snackbar to go; false when it is gone already. */
    public boolean cancel(SnackbarRecord record, int event) {
        SnackbarManagerCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void dismiss(SnackbarManagerCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancel(currentRecord, event);
            } else if (nextRecord != null && nextRecord.callback.get() == callback) {
                // The queued record is only dropped and its snackbar is never asked to dismiss,
                // whereas Material also cancels the next snackbar through its callback.
                nextRecord = null;
            }
        }
    }

    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            SnackbarManagerCallback callback = currentRecord.callback.get();
            if (callback == null) {
                currentRecord = null;
            } else {
                callback.show();
            }
        }
    }

    public void onShown(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public void onDismissed(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            }
        }
    }

    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int delay = record.duration > 0 ? record.duration : record.duration == 0 ? 2750 : 1500;
        // The timeout cancels the record even if it is no longer current or next, unlike Material,
        // which first checks that it still is.
        handler.postAtTime(() -> cancel(record, 2), record, android.os.SystemClock.uptimeMillis() + delay);
    }
}

// Stand-in for RxAndroid's AndroidSchedulers.mainThread().
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    /**
     * Builds a new scheduler on each call, while RxAndroid returns one shared main-thread
     * scheduler.
     */
    public static WorkerScheduler mainThread() {
        return new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}

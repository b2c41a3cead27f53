// Stand-in for Rollbar Android's watchdog ANR detector (below API 30): a daemon thread posts a
// tick to the main thread every five seconds and reports an ANR when the tick has not run by then.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rollbar.api.payload.data.Level;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadAnrWatcher implements AnrWatcher {
    public static final long TIMEOUT_MS = 5000L;
    public final Context context;
    public final AnrConfig config;
    public final WatchdogOptions options;

    public ThreadAnrWatcher(Context context, AnrConfig config, WatchdogOptions options) {
        this.context = context;
        this.config = config;
        this.options = options;
    }

    @Override
    public void start() {
        Thread thread = new Thread(this::watch, "rollbar-anr-watchdog");
        thread.setDaemon(true);
        thread.start();
    }

    public void watch() {
        Handler main = new Handler(Looper.getMainLooper());
        boolean reported = false;
        while (true) {
            AtomicBoolean ticked = new AtomicBoolean();
            main.post(() -> ticked.set(true));
            try {
                Thread.sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (ticked.get()) {
                reported = false;
            } else if (!reported) {
                reported = true;
                RollbarReporter reporter = RollbarReporter.instance;
                if (reporter != null && reporter.notifier != null) {
                    Throwable blocked = new Throwable("Application Not Responding");
                    blocked.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                    reporter.notifier.log(blocked, null, "ANR", Level.CRITICAL, false);
                }
            }
        }
    }
}

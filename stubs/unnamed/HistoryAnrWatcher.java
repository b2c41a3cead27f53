// Stand-in for Rollbar Android's historical ANR detector (API 30+): on a background thread,
// reports each ANR exit that the system recorded since the time kept in the timestamp file,
// then keeps the newest time there.
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class HistoryAnrWatcher implements AnrWatcher {
    public Context context;
    public File timestampFile;
    public ClassLogger logger;

    @Override
    public void start() {
        Thread thread = new Thread(this::check, "rollbar-anr-history");
        thread.setDaemon(true);
        thread.start();
    }

    public void check() {
        try {
            long last = 0;
            if (timestampFile.exists()) {
                last = Long.parseLong(new String(Files.readAllBytes(timestampFile.toPath()), StandardCharsets.UTF_8).trim());
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ApplicationExitInfo> exits = manager.getHistoricalProcessExitReasons(null, 0, 0);
            long newest = last;
            for (ApplicationExitInfo exit : exits) {
                if (exit.getReason() == ApplicationExitInfo.REASON_ANR && exit.getTimestamp() > last) {
                    RollbarReporter reporter = RollbarReporter.instance;
                    if (reporter != null && reporter.notifier != null) {
                        reporter.notifier.critical("ANR: " + exit.getDescription());
                    }
                    newest = Math.max(newest, exit.getTimestamp());
                }
            }
            Files.write(timestampFile.toPath(), String.valueOf(newest).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            logger.info("ANR history check failed: " + e);
        }
    }
}

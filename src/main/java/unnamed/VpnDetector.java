/*
 * Tracks time elapsed while enabled and reports it as metrics, together with a last-event value
 * that is handed out once. On API 30 and above, requestCheck runs a CheckTask on the given
 * executor and returns its future. Inspection, sampling and collection all refresh the last
 * timestamp first, and the shared fields are read and written under this object's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VpnDetector implements VpnInspector, MetricsSource {

    public static final String[] VPN_PERMISSIONS = {
            "android:establish_vpn_service", "android:establish_vpn_manager"
    };

    public final Context context;
    public final ExecutorService executor;

    public long startTime = 0;
    public long lastTime = 0;
    public long lastEvent = -1;
    public boolean enabled = false;

    public VpnDetector(Context context, ExecutorService executor, String[] permissions) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final CheckResult requestCheck() {
        // Below API 30 no work is scheduled and an already finished result is returned.
        if (Build.VERSION.SDK_INT < 30) {
            return CheckResults.DONE;
        }

        CheckTask task = new CheckTask(15, this);
        // The callable runs the task and then returns null.
        Callable callable = Executors.callable(task, null);
        CheckFuture future = new CheckFuture(callable);
        executor.execute(future);
        return future;
    }

    @Override
    public final void onInspect(HashMap map, Context context, View view) {
        updateTimestamp();
    }

    @Override
    public final void onSample(HashMap map) {
        updateTimestamp();
    }

    @Override
    public final void collectMetrics(HashMap map) {
        updateTimestamp();
        long data = -1;
        synchronized (this) {
            if (enabled) {
                // Elapsed time since startTime: 1000 and 4000 give 3000, and -1 is reported while
                // disabled.
                data = lastTime - startTime;
            }
        }
        map.put("", data);
        long lastEvent;
        synchronized (this) {
            lastEvent = this.lastEvent;
            // Reset under the same lock as the read, so each value is reported once and later
            // collections get -1 until it is set again.
            this.lastEvent = -1;
        }
        map.put("", lastEvent);
    }

    public final void updateTimestamp() {
        synchronized (this) {
            if (enabled) {
                lastTime = System.currentTimeMillis();
            }
        }
    }
}

/*
 * Times one traced operation on the uptime clock and reports it once. start records the start
 * time, fail stores an error, and the first finish records the end time and sends the duration and
 * error to the reporter. Any of these calls made after finishing only logs an error.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TraceTimer {

    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final MetricRecorder reporter;
    public final int traceId;
    public long startTimeMillis = -1;
    public long endTimeMillis = -1;
    public Throwable error = null;

    public TraceTimer(int traceId, MetricRecorder invocationEvent) {
        this.traceId = traceId;
        this.reporter = invocationEvent;
    }

    public final void start() {
        if (!finished.get()) {
            startTimeMillis = SystemClock.uptimeMillis();
        } else {
            ThreadUtils.logError("Finished trace.");
        }
    }

    public final void fail(Throwable error) {
        if (!finished.get()) {
            this.error = error;
        } else {
            ThreadUtils.logError("Finished trace.");
        }
    }

    public final void finish() {
        // getAndSet lets only one finish call report, even when it is called from several threads.
        if (!finished.getAndSet(true)) {
            endTimeMillis = SystemClock.uptimeMillis();
            // Without a start the duration is -1; for example, a start at 1000 and a finish at
            // 1250 give 250.
            long duration = startTimeMillis != -1 ? (endTimeMillis - startTimeMillis) : -1;
            // The reporter receives traceId minus one.
            int i = traceId - 1;
            Throwable error = this.error;
            reporter.record(i, duration, error, null);
        } else {
            ThreadUtils.logError("Finished trace.");
        }
    }
}

/*
 * Runnable that does one of two jobs chosen by kind; the shared fields hold different objects for
 * each job. Kind 0 sends a precacheComplete event map to a PrecacheEventSink. Kind 1 measures how
 * long a signal took since startTime, can log that time, and records it in a Bundle when two ad
 * config flags are both on.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;

public final class SignalTimingTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long startTime;
    public final Object target;

    /**
     * For kind 0, startTime already holds the total duration and is sent as text, not subtracted
     * from the clock.
     */
    public SignalTimingTask(PrecacheEventSink target, String src, String cachedSrc, long startTime) {
        this.kind = 0;
        this.target = target;
        this.first = src;
        this.second = cachedSrc;
        this.startTime = startTime;
    }

    public SignalTimingTask(SignalCollector timings, long startTime, SignalSource signal, Bundle extras) {
        this.kind = 1;
        this.first = timings;
        this.startTime = startTime;
        this.second = signal;
        this.target = extras;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HashMap map = new HashMap();
                map.put("event", "precacheComplete");
                map.put("src", (String) first);
                map.put("cachedSrc", (String) second);
                map.put("totalDuration", Long.toString(startTime));
                ((PrecacheEventSink) target).dispatchEvent(map);
                break;
            default:
                // startTime must come from SystemClock.elapsedRealtime; a task started at 10000
                // and run at 10250 gives 250 ms.
                long signalRuntime = SystemClock.elapsedRealtime() - startTime;
                boolean booleanValue = ((Boolean) SignalDebugFlags.LOG_RUNTIME.get()).booleanValue();
                Bundle extras = (Bundle) target;
                SignalSource signal = (SignalSource) second;
                if (booleanValue) {
                    String canonicalName = signal.getClass().getCanonicalName();
                    // getCanonicalName returns null for anonymous and local classes, so an empty
                    // name is logged in that case.
                    if (canonicalName == null) {
                        canonicalName = "";
                    }
                    AdLog.debug("Signal runtime (ms) : " + canonicalName + " = " + signalRuntime);
                }
                if (((Boolean) AdConfig.INSTANCE.flags.get(AdFlags.SIGNAL_TIMING)).booleanValue() && ((Boolean) AdConfig.INSTANCE.flags.get(AdFlags.SIGNAL_TIMING_EXTRAS)).booleanValue()) {
                    SignalCollector timings = (SignalCollector) first;
                    // Locking the collector serializes writes to the extras Bundle, which is not
                    // thread-safe, across tasks that share the same collector.
                    synchronized (timings) {
                        int signalId = signal.getId();
                        extras.putLong("".concat(String.valueOf(signalId)), signalRuntime);
                    }
                    break;
                }
                break;
        }
    }
}

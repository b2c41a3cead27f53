// Stand-in for Rollbar's telemetry tracker: keeps the latest navigation events in memory.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TelemetryStore {
    public static final int CAPACITY = 100;
    public final MiscHelper timeSource;
    public final ConcurrentLinkedQueue<String> events = new ConcurrentLinkedQueue<>();

    public TelemetryStore(MiscHelper timeSource) {
        this.timeSource = timeSource;
    }

    public void record(String event) {
        events.add(System.currentTimeMillis() + " " + event);
        while (events.size() > CAPACITY) {
            events.poll();
        }
    }
}

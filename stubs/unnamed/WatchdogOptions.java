// Stand-in for Rollbar Android's watchdog options that AppStart hands to the watchdog detector.
package unnamed;

public final class WatchdogOptions {
    public final int kind;

    public WatchdogOptions(int kind) {
        this.kind = kind;
    }
}

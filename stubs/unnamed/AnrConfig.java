// Stand-in for Rollbar Android's ANR configuration that AppStart hands to the watchdog detector.
package unnamed;

public final class AnrConfig {
    public final int kind;

    public AnrConfig(int kind) {
        this.kind = kind;
    }
}

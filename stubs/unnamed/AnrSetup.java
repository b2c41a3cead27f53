// Stand-in for Rollbar Android's ANR detector factory; AppStart names it for its logger.
package unnamed;

public final class AnrSetup {
    private AnrSetup() {
    }
}

// Stand-in for Rollbar Android's ANR detector: started once, at app start.
package unnamed;

public interface AnrWatcher {
    void start();
}

// Stand-in for Google Mobile Ads' deferred initialisation task (kinds 0 and 1: on the shared or
// the background executor); both finish the manager's set-up.
package unnamed;

public final class InitTask implements Runnable {
    public final MobileAdsManager manager;
    public final int kind;

    public InitTask(MobileAdsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initializeNow();
    }
}

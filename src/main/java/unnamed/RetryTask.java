package unnamed;

/** The billing manager's next connection attempt (kind 0), run after the back-off. */
public final class RetryTask implements Runnable {
    public final BillingClientManager manager;
    public final int kind;

    public RetryTask(BillingClientManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.pendingRetry = null;
        manager.retryCount++;
        manager.connectClient();
    }
}

package unnamed;

/**
 * One purchase restore's place in the billing manager's listeners: hands the restore's status to
 * the settings screen's listener, then ends the restore.
 */
public final class ListenerAdapter implements PurchaseListener {
    public final BillingClientManager manager;
    public final BillingListener listener;

    public ListenerAdapter(BillingClientManager manager, BillingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onQueryFinished(int status) {
        listener.onQueryFinished(status);
        manager.finishRestore();
    }

    @Override
    public void onStatus(int status) {
        onQueryFinished(status);
    }
}

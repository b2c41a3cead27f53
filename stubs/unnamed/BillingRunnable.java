// Stand-in for Play Billing's timeout action of a purchase query (kind 14): the listener gets the
// service-timeout result and no purchases.
package unnamed;

public class BillingRunnable implements Runnable {
    public final int kind;
    public final BillingClient client;
    public final PurchasesListener listener;

    public BillingRunnable(int kind, BillingClient client, PurchasesListener listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchases(client.getDefaultResult(), PurchaseLists.EMPTY);
    }
}

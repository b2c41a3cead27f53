// Stand-in for Play Billing's purchase query: reads the owned purchases of one type on the
// worker thread and hands them to the listener on the client's handler.
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public class QueryPurchasesTask implements Callable<Void> {
    public final BillingClient client;
    public final PurchasesListener listener;
    public final String productType;

    public QueryPurchasesTask(BillingClient client, PurchasesListener listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Void call() {
        List<PurchaseRecord> purchases = client.queryPurchases(productType);
        client.getHandler().post(() -> listener.onPurchases(new BillingResponse(0, ""), purchases));
        return null;
    }
}

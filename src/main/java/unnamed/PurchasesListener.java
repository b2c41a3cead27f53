package unnamed;

import java.util.List;

/**
 * Play Billing's purchase callbacks, by kind: 0 the manager's own purchase query, 1 the purchase
 * updates of a purchase flow, 2 a restore's query. Each result goes to a PurchaseUpdateTask on the
 * main thread.
 */
public class PurchasesListener {
    public final BillingClientManager manager;
    public final int kind;

    public PurchasesListener(BillingClientManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onPurchases(BillingResponse result, List purchases) {
        if (kind == 2) {
            manager.runOnMainThread(new PurchaseUpdateTask(manager, purchases, result));
        } else {
            manager.runOnMainThread(new PurchaseUpdateTask(manager, result, purchases, kind));
        }
    }
}

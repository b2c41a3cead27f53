package unnamed;

import java.util.List;

/** The purchases listener under the name the settings screen's restore uses (kind 2). */
public final class PurchasesResponder extends PurchasesListener {
    public PurchasesResponder(BillingClientManager manager, int kind) {
        super(manager, kind);
    }

    public void onResponse(BillingResponse result, List purchases) {
        onPurchases(result, purchases);
    }
}

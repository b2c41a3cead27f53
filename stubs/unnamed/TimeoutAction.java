// Stand-in for Play Billing's purchase-query timeout under the name the settings screen's restore
// uses.
package unnamed;

public final class TimeoutAction extends BillingRunnable {
    public TimeoutAction(int kind, BillingClient client, PurchasesResponder listener) {
        super(kind, client, listener);
    }
}

// Stand-in for Play Billing's purchase query under the name the settings screen's restore uses.
package unnamed;

public final class QueryRequest extends QueryPurchasesTask {
    public QueryRequest(BillingClient client, PurchasesResponder listener, String productType) {
        super(client, listener, productType);
    }
}

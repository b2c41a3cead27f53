// Stand-in for Play Billing's BillingResult under the name the settings screen's restore uses.
package unnamed;

public final class BillingResult extends BillingResponse {
    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}

// Stand-in for Play Billing's BillingResult as the connection listener receives it.
package unnamed;

public final class BillingSetupResult {
    public final int code;
    public final String message;

    public BillingSetupResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

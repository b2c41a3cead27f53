// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 cancelled by the user, 3
// billing unavailable, 8 item not owned, -3 service timeout, ...) and its debug message.
package unnamed;

public class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}

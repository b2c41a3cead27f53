// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token.
package unnamed;

public final class AckParams {
    public final int kind;
    public String token;

    public AckParams(int kind) {
        this.kind = kind;
    }
}

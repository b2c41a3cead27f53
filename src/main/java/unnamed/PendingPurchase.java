package unnamed;

/** A purchase that waits for the billing connection: the product and when it was asked for. */
public final class PendingPurchase {
    public final int kind;
    public String productId;
    public long timestamp;

    public PendingPurchase(int kind) {
        this.kind = kind;
    }
}

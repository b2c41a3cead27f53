package unnamed;

/**
 * The answer to acknowledging a purchase: once acknowledged, the purchase grants premium; a
 * failure is tried again twice after the back-off, then logged.
 */
public final class AckCallback {
    public static final int MAX_ATTEMPTS = 3;
    public final int attempt;
    public final BillingClientManager manager;
    public final PurchaseRecord purchase;

    public AckCallback(int attempt, BillingClientManager manager, PurchaseRecord purchase) {
        this.attempt = attempt;
        this.manager = manager;
        this.purchase = purchase;
    }

    public void onAcknowledgePurchaseResponse(BillingResponse result) {
        if (result.responseCode == 0) {
            manager.handlePurchase(purchase);
        } else if (attempt + 1 < MAX_ATTEMPTS) {
            manager.handler.postDelayed(() -> manager.acknowledgePurchase(purchase, attempt + 1),
                    BillingOption.computeDelay(1, attempt));
        } else {
            Analytics.getInstance().logError("BILLING acknowledge failed, code=" + result.responseCode
                    + ", message=" + result.debugMessage);
        }
    }
}

package unnamed;

/**
 * The remove-ads dialog's billing listener: follows the connection and the purchase; a failed
 * purchase goes to DispatchRunnable kind 15, which tells the user.
 */
public final class PurchaseUpdateListener implements PurchaseListener {
    public final RemoveAdsDialog dialog;

    public PurchaseUpdateListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConnecting() {
        PurchaseController controller = dialog.billingManager;
        controller.state = 1;
        controller.notifyStateChanged();
    }

    @Override
    public void onPurchaseFailed(String reason) {
        dialog.mainHandler.post(new DispatchRunnable(15, this, reason));
    }

    @Override
    public void onPremiumGranted() {
        dialog.setDismissible(false);
        dialog.showAdsRemovedState();
    }

    @Override
    public void onPurchasePending() {
        dialog.setDismissible(false);
        dialog.refreshPurchaseState();
    }

    @Override
    public void onBillingUnavailable() {
        PurchaseController controller = dialog.billingManager;
        controller.state = 4;
        controller.notifyStateChanged();
    }

    /** Once connected the price is fetched; without a connection the dialog says so. */
    @Override
    public void onBillingStateChanged() {
        PurchaseController controller = dialog.billingManager;
        BillingConnection connection = dialog.billingClient.billingClient;
        if (connection != null && connection.isReady()) {
            if (controller.state != 2) {
                controller.queryProduct();
                controller.notifyStateChanged();
            }
        } else {
            controller.state = 4;
            controller.notifyStateChanged();
        }
    }
}

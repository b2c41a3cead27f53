package unnamed;

/** Shows the remove-ads dialog's purchase state whenever it changes. */
public final class PurchaseStateCallback {
    public final RemoveAdsDialog dialog;

    public PurchaseStateCallback(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    public void onStateChanged() {
        dialog.refreshPurchaseState();
    }

    /** While the purchase flow runs, the dialog stays open and its buy button is off. */
    public void onPurchaseStarted() {
        dialog.setDismissible(true);
        dialog.purchaseButton.setEnabled(false);
    }
}

package unnamed;

import android.app.Activity;

/**
 * The remove-ads dialog's purchase state: 1 loading the price, 2 ready with the price, 3 the price
 * could not be had, 4 billing not connected. Tells the callback of every change.
 */
public final class PurchaseController {
    public static final String PRODUCT_ID = "picture_paste_remove_ads";
    public static final int MAX_RETRIES = 2;
    public final BillingClientManager client;
    public PurchaseStateCallback callback;
    public int state = 1;
    public String price;
    public int retryCount;

    public PurchaseController(BillingClientManager client, PurchaseStateCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void notifyStateChanged() {
        if (callback != null) {
            callback.onStateChanged();
        }
    }

    /** Asks billing for the product's price; a failed query is tried again after the back-off. */
    public void queryProduct() {
        state = 1;
        client.queryProductDetails(info -> {
            if (info != null && PRODUCT_ID.equals(info.productId)) {
                price = info.price;
                state = 2;
                retryCount = 0;
            } else if (retryCount < MAX_RETRIES) {
                retryCount++;
                client.handler.postDelayed(this::queryProduct, BillingOption.computeDelay(1, retryCount));
                return;
            } else {
                state = 3;
            }
            notifyStateChanged();
        });
    }

    public void launchBillingFlow(Activity activity) {
        if (callback != null) {
            callback.onPurchaseStarted();
        }
        client.launchPurchaseFlow(activity, PRODUCT_ID);
    }
}

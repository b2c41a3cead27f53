/*
 * Runs once per product-details answer, where responseCode 0 counts as success. Kind 0 turns any
 * failure, whether a failed query, a missing product, a closing activity or a refused launch, into
 * one message that is sent to each manager listener. Kind 1 stores the results on the manager and
 * answers the callback if one was given, with a null product when nothing usable came back.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the billing manager does with a product-details answer, on the main thread, by kind: 0
 * opens the purchase flow for the product in the target activity; 1 keeps the details and hands
 * the price to the target ProductDetailsCallback, if any.
 */
public final class BillingFlowTask implements Runnable {
    public final BillingClientManager manager;
    public final List products;
    public final BillingResponse result;
    public final Object target;
    public final int kind;

    public BillingFlowTask(BillingClientManager manager, List products, BillingResponse result, Object target, int kind) {
        this.manager = manager;
        this.products = products;
        this.result = result;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean ok = result.responseCode == 0;
        if (kind == 0) {
            Activity activity = (Activity) target;
            // Only the first product of the answer is bought; an empty or null list, like a failed
            // query, leaves product null.
            ProductInfo product = ok && products != null && !products.isEmpty() ? (ProductInfo) products.get(0) : null;
            String failure = null;
            if (product == null) {
                failure = ok ? "Purchase failed: product not found" : "Purchase failed: " + result.debugMessage;
            } else if (activity.isFinishing() || activity.isDestroyed()) {
                failure = "Purchase failed: please try again";
            } else {
                BillingResponse launched = manager.billingClient.launchBillingFlow(activity, product);
                if (launched.responseCode != 0) {
                    failure = "Purchase failed: " + launched.debugMessage;
                }
            }
            if (failure != null) {
                for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) manager.listeners) {
                    listener.onPurchaseFailed(failure);
                }
            }
            return;
        }
        ProductInfo product = null;
        if (ok) {
            // Written only on success, so a failed query keeps the details and the cached product
            // from before.
            manager.productDetails = products;
            product = BillingClientManager.findProduct(products);
            if (product != null) {
                manager.productDetailsCache = product;
            }
        } else {
            Analytics.getInstance().logError("BILLING product details failed, code=" + result.responseCode
                    + ", message=" + result.debugMessage);
        }
        ProductDetailsCallback callback = (ProductDetailsCallback) target;
        if (callback != null) {
            // buildPurchaseResult also receives null when the query failed or when findProduct
            // found nothing.
            callback.onResult(BillingClientManager.buildPurchaseResult(product));
        }
    }
}

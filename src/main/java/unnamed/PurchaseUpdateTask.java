/*
 * Runnable that applies one billing result on behalf of BillingClientManager, with mode choosing
 * the branch. Mode 0 handles a purchase query: it grants or acknowledges the remove-ads purchase,
 * or on failure decides between reconnecting, resetting the attempt counter and telling listeners
 * billing is unavailable. Mode 1 handles a purchase update: it acknowledges or hands on completed
 * purchases, reports pending ones, and reports cancellation or failure. Any other mode, which the
 * three-argument constructor uses, rescans a purchase list for the remove-ads SKU and reports a
 * status code to each listener.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PurchaseUpdateTask implements Runnable {
    /**
     * Selects the branch in run(); 0 and 1 are named cases, and every other value falls to the
     * default branch.
     */
    public final int mode;

    public final BillingClientManager billing;

    public final List purchases;
    public final BillingResponse result;

    public PurchaseUpdateTask(BillingClientManager billing, BillingResponse result, List purchases, int mode) {
        this.mode = mode;
        this.billing = billing;
        this.result = result;
        this.purchases = purchases;
    }

    /**
     * Always uses mode 2, which run() handles in its default branch; the list and the result come
     * in the opposite order from the four-argument constructor.
     */
    public PurchaseUpdateTask(BillingClientManager billing, List purchases, BillingResponse result) {
        mode = 2;
        this.billing = billing;
        this.purchases = purchases;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean adsRemoved = false;
        PurchaseRecord record;
        switch (mode) {
            case 0:
                // Only 0 is treated as success; any other code goes to the retry logic below.
                int code = result.responseCode;
                if (code == 0) {
                    // A successful query resets the reconnect counter, so later failures get a
                    // fresh set of attempts.
                    billing.reconnectCount = 0;
                    List list = purchases;
                    if (list != null) {
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            PurchaseRecord purchase = (PurchaseRecord) iterator.next();
                            // Only a purchase carrying the remove-ads SKU and in purchase state 1
                            // counts; other entries are ignored.
                            if (purchase.skus().contains("picture_paste_remove_ads")
                                    && purchase.purchaseState() == 1) {
                                // optBoolean defaults to true, so a record with no acknowledged
                                // field counts as acknowledged and premium is granted directly; an
                                // unacknowledged one goes to acknowledgePurchase instead.
                                if (!purchase.json.optBoolean("acknowledged", true)) {
                                    billing.acknowledgePurchase(purchase, 0);
                                } else {
                                    PremiumState.getInstance(billing.context).setPremium(true);
                                }

                                // Set in both branches, so updatePremium(true) runs even while
                                // acknowledgement is still outstanding.
                                adsRemoved = true;
                            }
                        }
                    }

                    // Runs even when the list is null or has no match, in which case it passes
                    // false.
                    billing.updatePremium(adsRemoved);
                } else {
                    int attempts = billing.reconnectCount;
                    RetryDecision decision;
                    // Codes that RetryPolicy.isUnavailable accepts get an all-false decision: they
                    // are neither retried nor logged, and they take the unavailable branch below.
                    if (RetryPolicy.isUnavailable(code)) {
                        decision = new RetryDecision(false, false, false);
                    } else {
                        boolean retry;
                        // Only codes -1, 2, 12 and 6 are retried, for up to five attempts. With
                        // reconnectCount 4, a code 6 retries and raises the count to 5. The next
                        // such failure sees 5, so retry is false and its negation sets the give-up
                        // flag; the failure is then logged and the count reset to 0.
                        if ((code == -1 || code == 2 || code == 12 || code == 6)
                                && attempts < 5) {
                            retry = true;
                        } else {
                            retry = false;
                        }

                        decision = new RetryDecision(false, retry, retry ^ true);
                    }

                    if (decision.giveUp) {
                        Analytics.getInstance().logError(
                                "BILLING queryPurchases failed, code=" + code + ", attempts=" + billing.reconnectCount
                        );
                    }

                    if (RetryPolicy.isUnavailable(code)) {
                        // Billing support is flagged as unavailable before any listener is called,
                        // so listeners already see the flag set.
                        billing.billingSupport.unavailable = true;
                        CopyOnWriteArrayList unavailableListeners = billing.listeners;
                        Iterator unavailableIterator = unavailableListeners.iterator();

                        while (unavailableIterator.hasNext()) {
                            PurchaseListener listener = (PurchaseListener) unavailableIterator.next();
                            listener.onBillingUnavailable();
                        }
                    } else if (!decision.retry) {
                        // A failure that is not retried resets the counter instead of accumulating
                        // attempts.
                        billing.reconnectCount = 0;
                    } else {
                        // The counter is raised before reconnecting, so the five-attempt limit
                        // above counts this retry.
                        ++billing.reconnectCount;
                        billing.purchaseFlowActive = false;
                        billing.reconnectIfNeeded();
                    }
                }
                break;
            case 1:
                CopyOnWriteArrayList listeners = billing.listeners;
                int updateCode = result.responseCode;
                // Code 0 with a null list does not enter this branch and is reported through the
                // failure branch below.
                if (updateCode == 0 && purchases != null) {
                    Iterator purchaseIterator = purchases.iterator();

                    while (purchaseIterator.hasNext()) {
                        PurchaseRecord purchase = (PurchaseRecord) purchaseIterator.next();
                        // Unlike the query modes, every SKU counts here: state 1 purchases are
                        // acknowledged if needed or else passed to handlePurchase, state 2
                        // notifies each listener as pending, and other states are skipped.
                        if (purchase.purchaseState() == 1) {
                            if (!purchase.json.optBoolean("acknowledged", true)) {
                                billing.acknowledgePurchase(purchase, 0);
                            } else {
                                billing.handlePurchase(purchase);
                            }
                        } else if (purchase.purchaseState() == 2) {
                            Iterator pendingIterator = listeners.iterator();

                            while (pendingIterator.hasNext()) {
                                PurchaseListener listener = (PurchaseListener) pendingIterator.next();
                                listener.onPurchasePending();
                            }
                        }
                    }
                } else if (updateCode == 1) {
                    // Code 1 is reported to listeners as a cancellation and is not logged.
                    Iterator cancelIterator = listeners.iterator();

                    while (cancelIterator.hasNext()) {
                        PurchaseListener listener = (PurchaseListener) cancelIterator.next();
                        listener.onPurchaseFailed("Purchase cancelled");
                    }
                } else {
                    // Code 4 and unavailable codes are recorded as analytics events, and every
                    // other code is logged as an error with the debug message; in all of these
                    // cases the listeners then get the same failure text.
                    if (updateCode == 4) {
                        Analytics.getInstance().logEvent("billing_purchase_unavailable");
                    } else {
                        if (RetryPolicy.isUnavailable(updateCode)) {
                            Analytics.getInstance().logEvent("billing_purchase_unavailable");
                        } else {
                            Analytics.getInstance().logError(
                                    "BILLING purchase update failed, code=" + updateCode + ", message=" + result.debugMessage
                            );
                        }
                    }

                    Iterator failIterator = listeners.iterator();

                    while (failIterator.hasNext()) {
                        PurchaseListener listener = (PurchaseListener) failIterator.next();
                        listener.onPurchaseFailed("Purchase failed: " + result.debugMessage);
                    }
                }
                break;
            default:
                // Same remove-ads scan as mode 0, but it leaves the reconnect counter alone and
                // runs whatever the response code is.
                List queried = purchases;
                if (queried != null) {
                    Iterator iterator = queried.iterator();

                    while (iterator.hasNext()) {
                        record = (PurchaseRecord) iterator.next();
                        if (record.skus().contains("picture_paste_remove_ads") && record.purchaseState() == 1) {
                            if (!record.json.optBoolean("acknowledged", true)) {
                                billing.acknowledgePurchase(record, 0);
                            } else {
                                PremiumState.getInstance(billing.context).setPremium(true);
                            }

                            adsRemoved = true;
                        }
                    }
                }

                // Status 1 means success with the remove-ads purchase found, 2 success without it,
                // and 3 a failed query; for example, code 0 with no match gives 2 and then
                // updatePremium(false).
                int status;
                if (result.responseCode == 0) {
                    if (adsRemoved) {
                        status = 1;
                    } else {
                        status = 2;
                    }
                } else {
                    status = 3;
                }

                // A failed query leaves the premium state unchanged but still notifies listeners
                // with 3.
                if (status != 3) {
                    billing.updatePremium(status == 1);
                }

                Iterator listenerIterator = billing.listeners.iterator();

                while (listenerIterator.hasNext()) {
                    PurchaseListener listener = (PurchaseListener) listenerIterator.next();
                    listener.onQueryFinished(status);
                }
        }

    }
}

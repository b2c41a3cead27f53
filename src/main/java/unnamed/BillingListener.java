package unnamed;

/**
 * What the billing manager tells its listeners (the remove-ads dialog, a purchase restore). Every
 * callback runs on the main thread and does nothing unless overridden.
 */
public interface BillingListener {
    /** A purchase waits for the billing connection. */
    default void onConnecting() {
    }

    default void onPurchaseFailed(String reason) {
    }

    default void onPremiumGranted() {
    }

    default void onPurchasePending() {
    }

    default void onBillingUnavailable() {
    }

    /** The connection was made or billing turned out unsupported. */
    default void onBillingStateChanged() {
    }

    /** A restore's purchase query ended: 1 purchases restored, 2 none found, 3 the check failed. */
    default void onQueryFinished(int status) {
    }

    /** A restore could not query: the status is that of onQueryFinished. */
    default void onStatus(int status) {
    }
}

package unnamed;

/** A listener in the billing manager's list; the callbacks are those of BillingListener. */
public interface PurchaseListener extends BillingListener {
}

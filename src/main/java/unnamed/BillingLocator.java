package unnamed;

/** The billing manager, once AppStart has found billing supported; null where it is not. */
public final class BillingLocator {
    public static BillingClientManager service;

    private BillingLocator() {
    }
}

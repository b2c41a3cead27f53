package unnamed;

/** Play Billing response codes that mean billing cannot work here: BILLING_UNAVAILABLE (3) and FEATURE_NOT_SUPPORTED (-2). */
public final class BillingCodes {
    private BillingCodes() {
    }

    public static boolean isUnsupported(int code) {
        return code == 3 || code == -2;
    }
}

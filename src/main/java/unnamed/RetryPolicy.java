package unnamed;

/** Whether a purchase query or update failed because billing is unavailable (see BillingCodes). */
public final class RetryPolicy {
    private RetryPolicy() {
    }

    public static boolean isUnavailable(int code) {
        return BillingCodes.isUnsupported(code);
    }
}

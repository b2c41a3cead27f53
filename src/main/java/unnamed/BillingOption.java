package unnamed;

/**
 * Billing settings by kind: 9 is the billing manager's reconnection back-off (computeDelay); 19 is
 * the pending-purchases option that the billing client builder requires.
 */
public final class BillingOption {
    public static final long MAX_DELAY_MS = 30000L;
    public final int kind;

    public BillingOption(int kind) {
        this.kind = kind;
    }

    /** The wait before attempt number attempt: base seconds, doubled per attempt, at most 30 seconds. */
    public static long computeDelay(int base, int attempt) {
        return Math.min(MAX_DELAY_MS, (1000L * base) << Math.min(Math.max(attempt, 0), 5));
    }
}

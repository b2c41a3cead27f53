package unnamed;

/** What to do after a failed purchase query: try again, or give up (and log it). */
public final class RetryDecision {
    public final boolean success;
    public final boolean retry;
    public final boolean giveUp;

    public RetryDecision(boolean success, boolean retry, boolean giveUp) {
        this.success = success;
        this.retry = retry;
        this.giveUp = giveUp;
    }
}

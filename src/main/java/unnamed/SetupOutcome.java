package unnamed;

/** What a billing setup result means: connected, worth another attempt, or a failure to log. */
public final class SetupOutcome {
    public final boolean connected;
    public final boolean retry;
    public final boolean logFailure;

    public SetupOutcome(boolean connected, boolean retry, boolean logFailure) {
        this.connected = connected;
        this.retry = retry;
        this.logFailure = logFailure;
    }
}

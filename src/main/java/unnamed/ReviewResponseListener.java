package unnamed;

/**
 * What a review flow reports to (kind 14, the finish screen's): host is the ReviewHost whose
 * screen shows the flow, errorReporter the log that failures go to.
 */
public final class ReviewResponseListener {
    public final int kind;
    public final Object host;
    public final Object errorReporter;

    public ReviewResponseListener(int kind, Object host, Object errorReporter) {
        this.kind = kind;
        this.host = host;
        this.errorReporter = errorReporter;
    }
}

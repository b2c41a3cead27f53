/*
 * A checked exception carrying a Status, whose message is built by buildMessage before super runs.
 * A null status throws NullPointerException at that point.
 */
package app.tasks2;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(buildMessage(status));
        this.status = status;
    }

    // Formats the status as "<code>: <message>"
    private static String buildMessage(Status status) {
        int statusCode = status.m;
        String statusMessage = status.n;
        return statusCode + ": " + (statusMessage != null ? statusMessage : "");
    }
}

// Stand-in for the Play Billing holder of ErrorCode.
package unnamed;

public final class ErrorLog {
    public static final ErrorCode CODE = new ErrorCode();
}

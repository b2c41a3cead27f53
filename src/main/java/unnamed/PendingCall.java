/*
 * Mutable pair of a call target and the arguments for it.
 */
package unnamed;

public final class PendingCall {
    public CallTarget target;
    public Object[] arguments;
}

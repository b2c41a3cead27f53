// Stand-in for a pending request of the ads SDK: only the callback that its result would go to,
// which the finish screen clears when it closes.
package unnamed;

public final class PendingRequest {
    public Object callback;

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}

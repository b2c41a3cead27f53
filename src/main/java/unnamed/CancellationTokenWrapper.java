/*
 * Adapts a StateToken to ConnectionState, always reporting not connected and returning that token
 * as its config.
 */
package unnamed;

public final class CancellationTokenWrapper implements ConnectionState {
    public final StateToken token;

    public CancellationTokenWrapper(StateToken token) {
        this.token = token;
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final StateToken getConfig() {
        return this.token;
    }
}

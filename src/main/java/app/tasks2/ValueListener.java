/*
 * A callback that receives one ConnectionStatus result.
 */
package app.tasks2;

import common.ConnectionStatus;

public interface ValueListener {
    void onResult(ConnectionStatus result);
}

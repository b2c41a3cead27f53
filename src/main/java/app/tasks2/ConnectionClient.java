/*
 * Contract for a client of a remote service. It covers connecting and disconnecting and reporting
 * connection, readiness and sign-in state. It also exposes the account, a code, the features and
 * the missing items.
 */
package app.tasks2;

import java.util.Set;

import callbacks.OnResultListener;
import common.Feature;
import service.ConnectionCallback;
import service.RemoteAccess;

public interface ConnectionClient {
    void addMissing(RemoteAccess access, Set missing);

    void connect();

    void disconnect();

    String getAccount();

    int getCode();

    Feature[] getFeatures();

    Set getMissing();

    void handleError(ConnectionCallback callback);

    boolean isConnected();

    boolean isReady();

    boolean isSignedIn();

    void setCallback(OnResultListener callback);

    void setPackage(String packageName);
}

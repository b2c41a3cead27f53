/*
 * Reports whether a connection is up and exposes its configuration.
 */
package unnamed;

public interface ConnectionState {
    boolean isConnected();

    ConnectionConfig getConfig();
}

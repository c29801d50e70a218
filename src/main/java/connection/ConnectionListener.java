/*
 * Notifications for connection success, loss, failure and reconnection attempts.
 */
package connection;

public interface ConnectionListener {

    void onConnected();

    void onDisconnect();

    void onConnectFailed();

    void onReconnecting();
}

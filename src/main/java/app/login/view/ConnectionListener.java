/*
 * Callbacks for connection start, connect, retry, disconnect and reconnecting.
 */
package app.login.view;

public interface ConnectionListener {


    void onStart();


    void onConnect();

    void onRetry();


    void onDisconnect();

    void onReconnecting();

}

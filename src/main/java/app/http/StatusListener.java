/*
 * Listener for a status code, a start signal and a boolean flag.
 */
package app.http;

public interface StatusListener {
    void onStatusCode(int code);

    void onStart();

    void onFlag(boolean flag);
}

package app.listener;

/**
 * Told when a start/stop request on downloads is done, when there is a message for the user
 * (e.g. no network), and when a download moved to another video line.
 */
public interface DownloadControlListener {

    void onComplete();

    void showMessage(String message);

    void onNodeSwitched();
}

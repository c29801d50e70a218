package app.listener;

/**
 * Result of adding a video to the download queue: 1 added (with the file path), 2 already
 * downloaded, 3 already queued.
 */
public interface DownloadAddListener {

    void onAddResult(int code, String filePath);
}

package callback;

/**
 * Result of uploading or downloading the video watch history.
 */
public interface DownloadCallback {
    void onError(Throwable error);

    void onCompleted(boolean isSuccess);
}

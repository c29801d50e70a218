package download;

/**
 * Base of the listeners that a video download task reports to: the download failed, was paused, or
 * was reset to start again. Subclasses override what they react to.
 */
public abstract class BaseDownloadListener {

    public void onError(Throwable e) {
    }

    public void onPause() {
    }

    public void onReset() {
    }
}

/*
 * Carries a current and a total length, which DownloadCallback passes on as onProgress arguments.
 */
package download;

public class ProgressInfo {
    long total;
    long current;

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}

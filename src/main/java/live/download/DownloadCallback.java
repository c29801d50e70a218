/*
 * Events a download reports: start with position and total, position moves, finish, errors with a
 * status, and status changes.
 */
package live.download;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface DownloadCallback {
    void onStart(long position, long total, String name);

    void onPositionChanged(long position, String name);

    void onFinish(String fileName);

    void onError(DWLiveException error, int status);

    void onStatusChanged(String fileName, int status);

}

package app.listener;

import com.evdanix.videotransfer.entity.DownloadInfoBean;

/**
 * Told when a video download has finished.
 */
public interface DownloadFinishCallback {

    void onFinish(DownloadInfoBean downloadInfoBean);
}

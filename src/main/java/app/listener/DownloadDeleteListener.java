package app.listener;

/**
 * Handed to the download engine for deletions of unfinished downloads; the engine keeps the
 * last one set.
 */
public interface DownloadDeleteListener {

    /** the downloads that were deleted before they finished */
    void onDeleted(java.util.List<com.evdanix.videotransfer.entity.DownloadInfoBean> deleted);
}

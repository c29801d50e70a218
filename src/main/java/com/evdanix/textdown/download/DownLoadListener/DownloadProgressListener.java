package com.evdanix.textdown.download.DownLoadListener;

/**
 * 类说明：下载加度接口
 */
public interface DownloadProgressListener {
    /**
     * @param read  已读的字节数
     * @param count 总字节数
     * @param done  是否下载完毕
     */
    void update(long read, long count, boolean done);

}

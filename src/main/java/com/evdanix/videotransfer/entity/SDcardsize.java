package com.evdanix.videotransfer.entity;

/**
 * Storage figures of the video cache: available and total size of the storage in use (texts) and the size of the downloaded videos.
 */
public class SDcardsize {
    private String sdAvailableSize;
    private String sdTotalSize;
    private double videoSize;

    public String getSdAvailableSize() {
        return sdAvailableSize;
    }

    public void setSdAvailableSize(String sdAvailableSize) {
        this.sdAvailableSize = sdAvailableSize;
    }

    public String getSdTotalSize() {
        return sdTotalSize;
    }

    public void setSdTotalSize(String sdTotalSize) {
        this.sdTotalSize = sdTotalSize;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }
}

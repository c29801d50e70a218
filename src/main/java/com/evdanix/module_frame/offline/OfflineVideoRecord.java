/*
 * Serializable holder for the watch position of one downloaded video, as returned by
 * OfflineCallBack.findVideoRecordById. It stores values as given, without checks.
 */
package com.evdanix.module_frame.offline;

import java.io.Serializable;

/**
 * How far the user watched a downloaded video: lastProgress, furthest lastProgress and length.
 */
public class OfflineVideoRecord implements Serializable {

    private int lastProgress;
    private int lastMaxProgress;
    private String videoLength;

    public OfflineVideoRecord() {
    }

    /**
     * The two progress values are ints but videoLength is a String, so comparing progress with
     * length means parsing it and handling null or non-numeric text. Nothing keeps lastProgress at
     * or below lastMaxProgress.
     */
    public OfflineVideoRecord(int lastProgress, int lastMaxProgress, String videoLength) {
        this.lastProgress = lastProgress;
        this.lastMaxProgress = lastMaxProgress;
        this.videoLength = videoLength;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public int getLastMaxProgress() {
        return lastMaxProgress;
    }

    public void setLastMaxProgress(int lastMaxProgress) {
        this.lastMaxProgress = lastMaxProgress;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

}

package com.evdanix.video.bean;

/** A lecture that failed to play today, with the line it failed on (kept in the screen's cache as "reloadlist"). */
public class ReloadVideo {
    private int videoId;
    private int datates;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getDatates() {
        return datates;
    }

    public void setDatates(int datates) {
        this.datates = datates;
    }
}

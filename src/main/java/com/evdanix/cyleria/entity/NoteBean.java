package com.evdanix.cyleria.entity;

/**
 * The recorded video of a class lesson, as the lesson's "extra" JSON carries it; status 0 = no
 * replay (the play button is hidden and replays are refused).
 */
public class NoteBean {
    private int status;
    private String videoId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

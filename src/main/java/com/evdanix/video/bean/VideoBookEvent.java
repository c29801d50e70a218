package com.evdanix.video.bean;

/** Posted on the event bus when the book order of the video screen changes (e.g. 8: paid). */
public class VideoBookEvent {
    private int state;

    public VideoBookEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

package com.evdanix.videotransfer.entity;

/**
 * Tells the cached-video list what to do (EventBus): state 1 leave edit mode, 2 enter edit mode,
 * 3 select or unselect all.
 */
public class VideoCacheFinishEvent {
    private int state;

    public VideoCacheFinishEvent() {
    }

    public VideoCacheFinishEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

package com.evdanix.videotransfer.entity;

/** EventBus event to the video screen: state 1 turns its screen-orientation listener on, 2 off. */
public class ScreenOrientationEvent {
    private int state;

    public ScreenOrientationEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

package com.evdanix.cyleria.event;

/**
 * EventBus message: show (true) or hide the mini-program entry of the class pages.
 */
public class MiniProjectShowEvent {
    private final boolean show;

    public MiniProjectShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}

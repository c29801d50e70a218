package com.evdanix.qbank.bean;

/** Posted by the answer page when the soft keyboard opens (state true) or closes. */
public class KeyBoardStateEvent {

    private boolean state;

    public KeyBoardStateEvent(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

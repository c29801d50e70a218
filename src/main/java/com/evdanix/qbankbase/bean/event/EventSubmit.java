package com.evdanix.qbankbase.bean.event;

/** Posted when a paper of the given source has been submitted (state 100). */
public class EventSubmit {
    public int paperSource;

    public EventSubmit(int paperSource) {
        this.paperSource = paperSource;
    }
}

package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * EventBus message of the offline cache pages; state says what to do (e.g. enter or leave edit
 * mode, select all, delete the selection).
 */
public class FinishDownloadEventBean {
    private int state;

    public FinishDownloadEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

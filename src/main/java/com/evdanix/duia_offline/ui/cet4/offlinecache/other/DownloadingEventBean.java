package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * EventBus message of the downloading page to its tabs: state says what to do (edit mode on or off,
 * select all or none, delete the selection) and source which tab (page, from 1) it is meant for.
 */
public class DownloadingEventBean {
    private int state;
    private int source;

    public DownloadingEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}

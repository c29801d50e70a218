package com.evdanix.videotransfer.entity;

import java.util.List;

/**
 * What changed in the video downloads (posted on EventBus): eventtype 0 one finished (currentfinishInfo), 1 queued, 2 paused, 3 deleted, 4 reset, 5 all paused; infos = the unfinished downloads after the change.
 */
public class ActionEventeinfo {
    private int eventtype;
    private List<DownloadInfoBean> infos;
    private DownloadInfoBean currentfinishInfo;

    public int getEventtype() {
        return eventtype;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public List<DownloadInfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<DownloadInfoBean> infos) {
        this.infos = infos;
    }

    public DownloadInfoBean getCurrentfinishInfo() {
        return currentfinishInfo;
    }

    public void setCurrentfinishInfo(DownloadInfoBean currentfinishInfo) {
        this.currentfinishInfo = currentfinishInfo;
    }
}

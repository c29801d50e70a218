// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a roll call.
package com.bokecc.sskt.bean;

public class NamedInfo {
    private int duration;
    private String rollcallId;
    private String publisherId;

    public NamedInfo() {}

    public int getDuration() {
        return duration;
    }

    public String getRollcallId() {
        return rollcallId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public NamedInfo(int duration, String rollcallId, String publisherId) {
        this.duration = duration;
        this.rollcallId = rollcallId;
        this.publisherId = publisherId;
    }
}

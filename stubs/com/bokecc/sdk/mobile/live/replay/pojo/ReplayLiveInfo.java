// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; start and end of a replayed live.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLiveInfo {
    private String startTime;
    private String endTime;

    public ReplayLiveInfo() {}

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the live broadcast state.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
    private boolean isLive;

    public PublishInfo() {}

    public boolean isIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }
}

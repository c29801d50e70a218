// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; practice ranking.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeRankInfo {
    private String id;

    public PracticeRankInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

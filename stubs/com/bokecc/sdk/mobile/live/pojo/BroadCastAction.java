// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; an action on a broadcast message.
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastAction {
    private String id;
    private int action;

    public BroadCastAction() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}

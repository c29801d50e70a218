// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a replay line (source).
package com.bokecc.sdk.mobile.live.replay.entity;

public class ReplayLineParams {
    private String line;

    public ReplayLineParams() {}

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}

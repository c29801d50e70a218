// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; whether roll call is allowed, and who answered.
package com.bokecc.sskt.bean;

public class NamedResult {
    private boolean allow;
    private java.util.ArrayList<String> namedids;

    public NamedResult() {}

    public boolean isAllow() {
        return allow;
    }

    public java.util.ArrayList<String> getNamedids() {
        return namedids;
    }

    public NamedResult(boolean allow, java.util.ArrayList<String> namedids) {
        this.allow = allow;
        this.namedids = namedids;
    }
}

// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; download states.
package com.gensee.download;

public enum VodDownLoadStatus {
    BEGIN(0),
    START(1),
    STOP(2),
    FINISH(3),
    FAILED(4);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

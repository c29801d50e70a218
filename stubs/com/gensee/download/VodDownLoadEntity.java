// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a download entry.
package com.gensee.download;

public class VodDownLoadEntity {
    private String downLoadId;
    private String subject;
    private int nStatus;
    private int nPercent;

    public VodDownLoadEntity() {}

    public String getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getnStatus() {
        return nStatus;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public int getnPercent() {
        return nPercent;
    }

    public void setnPercent(int nPercent) {
        this.nPercent = nPercent;
    }

}

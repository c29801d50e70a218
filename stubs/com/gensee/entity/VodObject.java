// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a recorded (VOD) item.
package com.gensee.entity;

public class VodObject {
    private String vodId;
    private String subject;
    private long storage;
    private long duration;

    public VodObject() {}

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getStorage() {
        return storage;
    }

    public void setStorage(long storage) {
        this.storage = storage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a broadcast message.
package com.gensee.entity;

public class BroadCastMsg {
    private String id;
    private String content;
    private long time;

    public BroadCastMsg() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

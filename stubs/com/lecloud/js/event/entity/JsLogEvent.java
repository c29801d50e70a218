// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a stored tracking event.
package com.lecloud.js.event.entity;

public class JsLogEvent {
    private final int id;
    private final String url;
    private final long time;

    public JsLogEvent(int id, String url, long time) {
        this.id = id;
        this.url = url;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}

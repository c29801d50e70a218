// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; an external (URL) input stream.
package com.intel.webrtc.base;

import java.util.HashMap;

public class ExternalStream implements Publishable {
    private String id = "";
    private final String url;
    private final boolean hasVideo;
    private final boolean hasAudio;
    private String transport = "tcp";
    private int bufferSize;
    private HashMap<String, String> attributes = new HashMap<>();

    public ExternalStream(String url, boolean hasVideo, boolean hasAudio) {
        this.url = url;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public String getTransport() {
        return transport;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}

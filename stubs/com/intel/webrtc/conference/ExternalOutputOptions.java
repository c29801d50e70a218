// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; what an external output carries.
package com.intel.webrtc.conference;

public class ExternalOutputOptions {
    public boolean enableVideo = true;
    public boolean enableAudio = true;
    private String streamId;
    private int resolutionWidth;
    private int resolutionHeight;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolution(int width, int height) {
        resolutionWidth = width;
        resolutionHeight = height;
    }
}

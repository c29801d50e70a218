// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a local stream; no capture runs here, so it has no media.
package com.intel.webrtc.base;

public abstract class LocalStream extends Stream implements Publishable {
    protected boolean hasVideo;
    protected boolean hasAudio;

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void close() {
        mediaStream = null;
    }
}

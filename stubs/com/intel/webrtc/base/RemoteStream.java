// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a stream published by someone else; it gets media only from a peer connection.
package com.intel.webrtc.base;

import org.webrtc.MediaStream;

public class RemoteStream extends Stream {
    protected String from;
    protected boolean hasPublishedVideo;
    protected boolean hasPublishedAudio;

    protected RemoteStream(String id, boolean hasVideo, boolean hasAudio) {
        this.id = id;
        this.hasPublishedVideo = hasVideo;
        this.hasPublishedAudio = hasAudio;
    }

    protected RemoteStream(String id, String from, boolean hasVideo, boolean hasAudio) {
        this(id, hasVideo, hasAudio);
        this.from = from;
    }

    public String getRemoteUserId() {
        return from;
    }

    public boolean hasPublishedVideo() {
        return hasPublishedVideo;
    }

    public boolean hasPublishedAudio() {
        return hasPublishedAudio;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }
}

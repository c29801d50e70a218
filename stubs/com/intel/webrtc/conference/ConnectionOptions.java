// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the codecs a connection prefers.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaCodec;

public class ConnectionOptions {
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private MediaCodec.AudioCodec audioCodec = MediaCodec.AudioCodec.OPUS;

    public MediaCodec.VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }

    public MediaCodec.AudioCodec getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(MediaCodec.AudioCodec audioCodec) {
        this.audioCodec = audioCodec;
    }
}

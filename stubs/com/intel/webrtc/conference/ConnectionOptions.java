// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the codecs a connection prefers.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaCodec;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class ConnectionOptions {
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private MediaCodec.AudioCodec audioCodec = MediaCodec.AudioCodec.OPUS;
    private SSLContext sslContext;
    private HostnameVerifier hostnameVerifier;

    /** TLS context for the room's signalling socket (null: the platform default). */
    public SSLContext getSslContext() {
        return sslContext;
    }

    public void setSslContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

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

// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the codec choices.
package com.intel.webrtc.base;

public class MediaCodec {
    public enum VideoCodec {
        VP8,
        VP9,
        H264
    }

    public enum AudioCodec {
        OPUS,
        ISAC,
        PCMU,
        PCMA
    }
}

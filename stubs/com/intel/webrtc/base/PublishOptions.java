// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): the bandwidth caps of a published stream.
package com.intel.webrtc.base;

public class PublishOptions {
    private int maximumVideoBandwidth = Integer.MAX_VALUE;
    private int maximumAudioBandwidth = Integer.MAX_VALUE;

    public PublishOptions() {
    }

    /** Highest video bitrate (kbps) the publisher may use; Integer.MAX_VALUE: no cap. */
    public int getMaximumVideoBandwidth() {
        return maximumVideoBandwidth;
    }

    public void setMaximumVideoBandwidth(int maximumVideoBandwidth) {
        this.maximumVideoBandwidth = maximumVideoBandwidth;
    }

    /** Highest audio bitrate (kbps) the publisher may use; Integer.MAX_VALUE: no cap. */
    public int getMaximumAudioBandwidth() {
        return maximumAudioBandwidth;
    }

    public void setMaximumAudioBandwidth(int maximumAudioBandwidth) {
        this.maximumAudioBandwidth = maximumAudioBandwidth;
    }
}

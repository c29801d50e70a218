// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; what a recording takes.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaCodec;

public class RecordOptions {
    private String recorderId = "";
    private String audioStreamId = "";
    private String videoStreamId = "";
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private MediaCodec.AudioCodec audioCodec = MediaCodec.AudioCodec.OPUS;

    public String getRecorderId() {
        return recorderId;
    }

    public void setRecorderId(String recorderId) {
        this.recorderId = recorderId == null ? "" : recorderId;
    }

    public String getAudioStreamId() {
        return audioStreamId;
    }

    public void setAudioStreamId(String audioStreamId) {
        this.audioStreamId = audioStreamId == null ? "" : audioStreamId;
    }

    public String getVideoStreamId() {
        return videoStreamId;
    }

    public void setVideoStreamId(String videoStreamId) {
        this.videoStreamId = videoStreamId == null ? "" : videoStreamId;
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

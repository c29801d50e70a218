// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; connection statistics as plain fields.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds connection statistics as public fields that nothing here fills in: timeStamp is when the
 * object was built, the track list starts empty, and every counter stays zero.
 */
public class ConnectionStats {
    public Date timeStamp = new Date();
    public VideoBandwidthStats videoBandwidthStats = new VideoBandwidthStats();
    public List<MediaTrackStats> mediaTracksStatsList = new ArrayList<>();

    /** Why a sent video was adapted (none is known here). */
    public class AdaptReason {
    }

    public static class VideoBandwidthStats {
        public long availableSendBandwidth;
        public long availableReceiveBandwidth;
        public long transmitBitrate;
        public long reTransmitBitrate;
    }

    public static class MediaTrackStats {
        public String id;
        public String trackId;
        public String codecName;
        public long timeStamp;
    }

    public static class VideoReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived;
        public long packetsReceived;
        public long packetsLost;
        public long firsSent;
        public long naksSent;
        public long plisSent;
        public int frameWidthReceived;
        public int frameHeightReceived;
        public int frameRateReceived;
        public int frameRateOutput;
        public long currentDelayMs;
    }

    public static class VideoSenderMediaTrackStats extends MediaTrackStats {
        public AdaptReason adaptReason;
        public int adaptChanges;
        public long bytesSent;
        public long packetsSent;
        public long packetsLost;
        public long firsReceived;
        public long plisReceived;
        public long naksReceived;
        public int frameWidthSent;
        public int frameHeightSent;
        public int frameRateSent;
        public long rtt;
    }

    public static class AudioSenderMediaTrackStats extends MediaTrackStats {
        public long bytesSent;
        public long packetsSent;
        public long packetsLost;
        public long rtt;
        public int audioInputLevel;
    }

    public static class AudioReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived;
        public long packetsReceived;
        public long packetsLost;
        public long delayEstimatedMs;
        public int audioOutputLevel;
    }
}

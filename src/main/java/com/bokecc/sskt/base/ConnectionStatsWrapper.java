/*
 * Copies a WebRTC ConnectionStats snapshot into plain public fields. The constructor takes the
 * timestamp and the video bandwidth figures and keeps the raw stats object and its track list. It
 * then calls initTrackStatses, which turns each raw track entry into a matching inner-class copy
 * in trackStatses, in the same order. Video receiver counters are lifted onto the wrapper's own
 * top-level fields. The inner classes are non-static, so they exist only inside a wrapper, and one
 * of them reads the wrapper's connectionStats.
 */
package com.bokecc.sskt.base;

import com.intel.webrtc.base.ConnectionStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConnectionStatsWrapper {
    public Date timeStamp;
    public long availableReceiveBandwidth = 0;
    public long availableSendBandwidth = 0;
    public long transmitBitrate = 0;
    public long reTransmitBitrate = 0;
    /**
     * The receiver counters from here to currentDelayMs stay 0 unless a video receiver track is
     * present; with several such tracks, the last one in list order wins.
     */
    public long bytesReceived = 0;
    public long packetsReceived = 0;
    public long packetsLost = 0;
    public long firsSent = 0;
    public long naksSent = 0;
    public long plisSent = 0;
    public int frameWidthReceived = 0;
    public int frameHeightReceived = 0;
    public int frameRateReceived = 0;
    public int frameRateOutput = 0;
    public long currentDelayMs = 0;
    /**
     * Converted copies, one per raw entry, built by initTrackStatses.
     */
    public List<MediaTrackStats> trackStatses;

    /**
     * The library's own list and stats object are kept alongside the copies;
     * VideoSenderMediaTrackStats also needs connectionStats to create its AdaptReason.
     */
    public List<ConnectionStats.MediaTrackStats> trackStatsList;
    public ConnectionStats connectionStats;
    /**
     * connectionStats must be assigned before initTrackStatses runs. Building a
     * VideoSenderMediaTrackStats calls connectionStats.new AdaptReason(), which throws
     * NullPointerException on a null outer reference.
     */
    ConnectionStatsWrapper(ConnectionStats connectionStats) {
        timeStamp = connectionStats.timeStamp;
        availableReceiveBandwidth = connectionStats.videoBandwidthStats.availableReceiveBandwidth;
        availableSendBandwidth = connectionStats.videoBandwidthStats.availableSendBandwidth;
        transmitBitrate = connectionStats.videoBandwidthStats.transmitBitrate;
        reTransmitBitrate = connectionStats.videoBandwidthStats.reTransmitBitrate;
        trackStatsList = connectionStats.mediaTracksStatsList;
        this.connectionStats = connectionStats;
        initTrackStatses();
    }

    /**
     * Each call starts a fresh list, so calling it again rebuilds trackStatses from trackStatsList
     * without duplicates; a null trackStatsList throws NullPointerException in the loop. For
     * example, raw entries [AudioSender, VideoReceiver] give two copies in that order, and the
     * video receiver's packetsLost also lands in this.packetsLost.
     */
    public void initTrackStatses() {
        trackStatses = new ArrayList<MediaTrackStats>();
        for (ConnectionStats.MediaTrackStats mediaTrackStats :trackStatsList) {
            MediaTrackStats trackStats;
            // For a video receiver, the counters are written onto the wrapper's own fields, not
            // onto the new list entry, which carries only id, codec name and track id.
            if (mediaTrackStats instanceof ConnectionStats.VideoReceiverMediaTrackStats) {
               trackStats = new VideoReceiverMediaTrackStats();
                this.bytesReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).bytesReceived;
                this.packetsReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).packetsReceived;
                this.packetsLost = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).packetsLost;
                this.firsSent = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).firsSent;
                this.naksSent = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).naksSent;
                this.plisSent = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).plisSent;
                this.frameWidthReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).frameWidthReceived;
                this.frameHeightReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).frameHeightReceived;
                this.frameRateReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).frameRateReceived;
                this.frameRateOutput = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).frameRateOutput;
                this.currentDelayMs = ((ConnectionStats.VideoReceiverMediaTrackStats) mediaTrackStats).currentDelayMs;
            } else if (mediaTrackStats instanceof ConnectionStats.VideoSenderMediaTrackStats) {
                // The AdaptReason made by the constructor is replaced by the raw entry's
                // adaptReason on the next line, so the copy shares that object with the library
                // snapshot.
                trackStats = new VideoSenderMediaTrackStats();
                ((VideoSenderMediaTrackStats)trackStats).adaptReason = ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).adaptReason;
                ((VideoSenderMediaTrackStats)trackStats).adaptChanges= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).adaptChanges;
                ((VideoSenderMediaTrackStats)trackStats).bytesSent= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).bytesSent;
                ((VideoSenderMediaTrackStats)trackStats).packetsSent= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).packetsSent;
                ((VideoSenderMediaTrackStats)trackStats).packetsLost= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).packetsLost;
                ((VideoSenderMediaTrackStats)trackStats).firsReceived= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).firsReceived;
                ((VideoSenderMediaTrackStats)trackStats).plisReceived= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).plisReceived;
                ((VideoSenderMediaTrackStats)trackStats).naksReceived= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).naksReceived;
                ((VideoSenderMediaTrackStats)trackStats).frameWidthSent= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).frameWidthSent;
                ((VideoSenderMediaTrackStats)trackStats).frameHeightSent= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).frameHeightSent;
                ((VideoSenderMediaTrackStats)trackStats).frameRateSent= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).frameRateSent;
                ((VideoSenderMediaTrackStats)trackStats).rtt= ((ConnectionStats.VideoSenderMediaTrackStats) mediaTrackStats).rtt;
            } else if (mediaTrackStats instanceof ConnectionStats.AudioSenderMediaTrackStats) {
                trackStats = new AudioSenderMediaTrackStats();
                ((AudioSenderMediaTrackStats)trackStats).bytesSent = ((ConnectionStats.AudioSenderMediaTrackStats) mediaTrackStats).bytesSent;
                ((AudioSenderMediaTrackStats)trackStats).packetsSent = ((ConnectionStats.AudioSenderMediaTrackStats) mediaTrackStats).packetsSent;
                ((AudioSenderMediaTrackStats)trackStats).packetsLost= ((ConnectionStats.AudioSenderMediaTrackStats) mediaTrackStats).packetsLost;
                ((AudioSenderMediaTrackStats)trackStats).rtt= ((ConnectionStats.AudioSenderMediaTrackStats) mediaTrackStats).rtt;
                ((AudioSenderMediaTrackStats)trackStats).audioInputLevel= ((ConnectionStats.AudioSenderMediaTrackStats) mediaTrackStats).audioInputLevel ;
            } else {
                // Any entry not matched above is treated as an audio receiver; a different
                // MediaTrackStats subtype would fail the casts below with ClassCastException.
                trackStats = new AudioReceiverMediaTrackStats();
                ((AudioReceiverMediaTrackStats)trackStats).bytesReceived= ((ConnectionStats.AudioReceiverMediaTrackStats) mediaTrackStats).bytesReceived;
                ((AudioReceiverMediaTrackStats)trackStats).packetsReceived= ((ConnectionStats.AudioReceiverMediaTrackStats) mediaTrackStats).packetsReceived;
                ((AudioReceiverMediaTrackStats)trackStats).packetsLost= ((ConnectionStats.AudioReceiverMediaTrackStats) mediaTrackStats).packetsLost;
                ((AudioReceiverMediaTrackStats)trackStats).delayEstimatedMs = ((ConnectionStats.AudioReceiverMediaTrackStats) mediaTrackStats).delayEstimatedMs;
                ((AudioReceiverMediaTrackStats)trackStats).audioOutputLevel = ((ConnectionStats.AudioReceiverMediaTrackStats) mediaTrackStats).audioOutputLevel;
            }
            // Identity fields are copied for every branch, after the type-specific values.
            trackStats.codecName =  mediaTrackStats.codecName;
            trackStats.id = mediaTrackStats.id;
            trackStats.trackId = mediaTrackStats.trackId;
            trackStatses.add(trackStats);
        }
    }

    /**
     * Base of the copies; these are inner (non-static) classes, so creating one needs an enclosing
     * wrapper instance.
     */
    public abstract class MediaTrackStats {

        public String id;
        public String codecName;
        public String trackId;
    }
    /**
     * Mirrors the library's per-track types; fields default to 0 and are filled one by one in
     * initTrackStatses.
     */
    public class AudioSenderMediaTrackStats extends MediaTrackStats {

        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long rtt = 0;
        public int audioInputLevel = 0;

    }

    /**
     * Used for every entry that falls through to the final else branch.
     */
    public class AudioReceiverMediaTrackStats extends MediaTrackStats {

        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long delayEstimatedMs = 0;
        public int audioOutputLevel = 0;

    }

    public class VideoSenderMediaTrackStats extends MediaTrackStats {

        /**
         * Starts with an empty AdaptReason from the enclosing wrapper's connectionStats, so
         * adaptReason is non-null even before copying.
         */
        public VideoSenderMediaTrackStats() {
            adaptReason = connectionStats.new AdaptReason();
        }

        public ConnectionStats.AdaptReason adaptReason;
        public int adaptChanges = 0;
        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long firsReceived = 0;
        public long plisReceived = 0;
        public long naksReceived = 0;
        public int frameWidthSent = 0;
        public int frameHeightSent = 0;
        public int frameRateSent = 0;
        public long rtt = 0;

    }

    /**
     * Its fields are declared, but initTrackStatses leaves them at 0 and writes the same values
     * onto the wrapper instead.
     */
    public class VideoReceiverMediaTrackStats extends MediaTrackStats {

        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long firsSent = 0;
        public long naksSent = 0;
        public long plisSent = 0;
        public int frameWidthReceived = 0;
        public int frameHeightReceived = 0;
        public int frameRateReceived = 0;
        public int frameRateOutput = 0;
        public long currentDelayMs = 0;

    }

}

// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a peer connection
// channel keeps its settings, but no peer connection is made here (no WebRTC media stack runs): an offer fails
// (onCreateFailures) and stats come back empty (onPeerConnectionStatsReady(null)).
package com.intel.webrtc.base;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.NetworkChangeDetector;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class PeerConnectionChannel {
    /**
     * The ICE servers and the two codecs are only stored here; with no peer connection created,
     * nothing reads them, whereas the SDK builds its peer connections from them.
     */
    private static final List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private static MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private static MediaCodec.AudioCodec audioCodec = MediaCodec.AudioCodec.OPUS;

    protected PeerConnection peerConnection;
    protected final MediaConstraints sdpMediaConstraints = new MediaConstraints();
    protected final List<IceCandidate> queuedRemoteCandidates = new LinkedList<>();
    protected final List<IceCandidate> queuedLocalCandidates = new LinkedList<>();
    protected boolean hasVideo;
    protected boolean hasAudio;
    protected LocalStream publishedStream;

    protected final SdpObserver sdpObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            onCreateSuccesss(sdp);
        }

        @Override
        public void onSetSuccess() {
            onSetSuccesss();
        }

        @Override
        public void onCreateFailure(String error) {
            onCreateFailures();
        }

        @Override
        public void onSetFailure(String error) {
            onSetFailures();
        }
    };

    protected static void addIceServer(PeerConnection.IceServer server) {
        synchronized (iceServers) {
            iceServers.add(server);
        }
    }

    protected static void setVideoCodec(MediaCodec.VideoCodec codec) {
        if (codec != null) videoCodec = codec;
    }

    protected static void setAudioCodec(MediaCodec.AudioCodec codec) {
        if (codec != null) audioCodec = codec;
    }

    protected void publish(LocalStream stream) {
        publishedStream = stream;
    }

    /** No peer connection can be made here, so the offer fails. */
    protected void createOffer() {
        onCreateFailures();
    }

    protected void getStats() {
        onPeerConnectionStatsReady(null);
    }

    /**
     * Empty here, so no bitrate cap is applied, since there is no peer connection to apply it to.
     */
    protected void setMaxBitrate(LocalStream stream, int maxVideoBw, int maxAudioBw) {}

    public void close() {
        publishedStream = null;
        queuedRemoteCandidates.clear();
        queuedLocalCandidates.clear();
    }

    public abstract void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType newType);

    public abstract void onDataChannelMessage(DataChannel.Buffer buffer);

    public abstract void onStateChanges();

    public abstract void onIceCandidates(IceCandidate candidate);

    public abstract void onIceConnectionChanges(PeerConnection.IceConnectionState newState);

    public abstract void onIceGatheringChanges(PeerConnection.IceGatheringState newState);

    public abstract void onSignalingChanges(PeerConnection.SignalingState newState);

    public abstract void onAddStreams(MediaStream mediaStream);

    public abstract void onRemoveStreams(MediaStream mediaStream);

    public abstract void onDataChannels(DataChannel dataChannel);

    public abstract void onRenegotiationNeededs();

    public abstract void onCreateSuccesss(SessionDescription sdp);

    public abstract void onSetSuccesss();

    public abstract void onCreateFailures();

    public abstract void onSetFailures();

    public abstract void onPeerConnectionStatsReady(ConnectionStats report);

    public abstract void onBufferedAmountChanges(long previousAmount);

    public abstract void onIceConnectionReceivingChanges(boolean receiving);
}

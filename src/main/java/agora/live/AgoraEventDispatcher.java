/*
 * Fans engine callbacks out to registered AgoraEventHandler instances. The anonymous o30.a_2
 * subclass held in engineEventHandler receives the events. For each event that AgoraEventHandler
 * declares, it loops over every handler currently registered and calls the matching method on the
 * calling thread. Every other event is only logged or dropped. Handlers enter and leave through
 * addListener and removeListener, which may run while a dispatch is in progress.
 */
package agora.live;

import android.content.Context;

import logging.Logger2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AgoraEventDispatcher {

    /**
     * Used as a concurrent set: the Integer value is always 0 and only keys matter, so registering
     * the same handler twice keeps one entry. Iterating keySet is weakly consistent, so a handler
     * added or removed during a dispatch causes no ConcurrentModificationException and may or may
     * not get that event.
     */
    private final ConcurrentMap<AgoraEventHandler, Integer> listeners = new ConcurrentHashMap<>();

    /**
     * Each override either forwards to all handlers, only logs, or ignores the event; only methods
     * that exist on AgoraEventHandler can be forwarded.
     */
    final o30.a_2 engineEventHandler = new o30.a_2() {


        @Override
        public void onLastmileProbeResult(o30.a_2.c_2 result) {
            Logger2.info("onLastmileProbeResult " + result);

            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            Logger2.info("onLastmileQuality " + quality);

            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onError(int error) {
            // The base implementation runs first, then the error is logged and every handler
            // receives it.
            super.onError(error);
            Logger2.info("onError " + error);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onError(error);
            }
        }

        @Override
        public void onAudioVolumeIndication(o30.a_2.b_2[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Logs uid both signed and as unsigned via uid & 0xFFFFFFFFL, so a uid of -1 also
            // appears as 4294967295.
            Logger2.info("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoins are logged only; handlers receive no onJoinChannelSuccess for them.
            Logger2.info("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
        }

        @Override
        public void onWarning(int warn) {
            Logger2.info("onWarning " + warn);
        }

        // Local video and audio stats, warnings, video mute changes, RTMP state and the first
        // local frame never reach handlers.
        @Override
        public void onLocalVideoStats(o30.a_2.e_2 stats) {
        }

        @Override
        public void onRtcStats(o30.a_2.h_2 stats) {
            // Stats are forwarded without logging, unlike the join and first-frame events.
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onLocalAudioStats(o30.a_2.d_2 stats) {
        }

        @Override
        public void onRemoteVideoStats(o30.a_2.g_2 stats) {
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRemoteAudioStats(o30.a_2.f_2 stats) {
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onLeaveChannel(o30.a_2.h_2 stats) {
            // The stats object goes only to the log; handlers get a no-argument onLeaveChannel.
            Logger2.info("dev----->onLeaveChannel" + " " + stats);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onLeaveChannel();
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int error) {
            Logger2.debug("onRtmpStreamingStateChanged", "dev--->onRtmpStreamingStateChanged: " + url + "----->" + state + "---->" + error);
        }

        @Override
        public void onConnectionLost() {
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Logger2.info("onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            // Only the unsigned form of uid is logged here; handlers still get the signed int.
            Logger2.info("onFirstRemoteVideoFrame " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Logger2.info("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            // Forwards the first remote audio frame; this log line prints the signed uid.
            Logger2.info("onFirstRemoteAudioFramedev-->onFirstRemoteAudioFrame: " + uid);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger2.info("onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);
            for (AgoraEventHandler handler : listeners.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

    };

    public AgoraEventDispatcher(Context context, StreamConfig config) {
    }

    /**
     * Keyed by the handler's equals and hashCode; 0 is a placeholder value.
     */
    public void addListener(AgoraEventHandler h) {
        listeners.put(h, 0);
    }

    /**
     * Removing a handler that was never added does nothing.
     */
    public void removeListener(AgoraEventHandler h) {
        listeners.remove(h);
    }
}

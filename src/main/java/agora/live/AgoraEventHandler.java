/*
 * Callback set that a handler registers with AgoraEventDispatcher; each method is invoked once per
 * engine event for every registered handler, on whichever thread the dispatcher is called from.
 */
package agora.live;

public interface AgoraEventHandler {
    void onConnectionLost();

    void onError(int err);

    /**
     * Receives no stats; the dispatcher logs and drops them.
     */
    void onLeaveChannel();

    void onRtcStats(o30.a_2.h_2 stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLastmileProbeResult(o30.a_2.c_2 result);

    void onLastmileQuality(int quality);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onAudioVolumeIndication(o30.a_2.b_2[] speakers, int totalVolume);

    void onRemoteAudioStats(o30.a_2.f_2 stats);

    void onRemoteVideoStats(o30.a_2.g_2 stats);

    void onUserJoined(int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

}

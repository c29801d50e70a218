/*
 * Drives a live channel session through the RankingAdapter engine wrapper behind the BasePlayer
 * lifecycle and reports to a PlayerListener. pause() creates and starts the wrapper and registers
 * eventListener with its dispatcher, resume() joins the channel once, and stop() unregisters,
 * releases and drops the wrapper. Engine events reach eventListener, which turns remote uids into
 * MediaSource role flags and tracks per-uid network quality. When version is 0 and
 * publishCdnSwitch is 1, it also rebuilds a transcoding layout from joinedUid and the remoteUids
 * tile set. Engine-bound calls are skipped while the wrapper is null, except createSurfaceView.
 */
package agora.live;

import android.content.Context;
import android.view.SurfaceView;

import logging.Logger2;

import media.MediaEventListener;
import media.MediaSource;
import media.SoundLevel;

import model2.SessionData;

import player.BasePlayer;
import player.PlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgoraLiveManager extends BasePlayer {
    private String appId;
    private String roomId;
    private String token;
    private int version;
    private String rtmpCdn;
    /**
     * Only together with version 0 does a value of 1 turn on transcoding layout rebuilds and the
     * call that passes rtmpCdn to b().
     */
    private int publishCdnSwitch = 0;
    /**
     * When true, remote tiles keep their grid positions but are emitted 1x1 instead of 256x144.
     */
    private boolean updateRtmpLayout = false;
    private int agoraUid;
    private Context context;
    private RankingAdapter rtcEngine;
    private int previewMode;
    /**
     * Maps each uid to itself and acts as the set of tiled participants; HashMap iteration order
     * decides the tile slots, so slots can shift when entries are added or removed.
     */
    private Map<Integer, Integer> remoteUids = new HashMap<>();
    /**
     * A nonzero value selects the full-canvas branch of refreshTranscodingLayout.
     */
    private int localVideoUid = 0;
    private volatile boolean hasLocalVideo = false;
    /**
     * Own uid from onJoinChannelSuccess; it stays 0 until that event arrives.
     */
    private int joinedUid = 0;
    /**
     * Set by the first resume(), after which resume() only reports onStart; the constructor is the
     * only place that clears it.
     */
    private boolean joinPending = false;

    /**
     * Own-side quality values, recorded when onNetworkQuality reports uid 0.
     */
    private int txQuality = 0;
    private int rxQuality = 0;

    /**
     * Per-remote-uid state, created on demand, removed on onUserOffline and cleared in stop().
     */
    private HashMap<Integer, MediaEventListener> remoteStreamStates = new HashMap<>();

    /**
     * Returns the same MediaEventListener for repeated calls with one uid, so successive quality
     * updates land on one object.
     */
    private MediaEventListener getOrCreateRemoteState(int uid) {
        MediaEventListener state = remoteStreamStates.get(uid);
        if (state == null) {
            state = new MediaEventListener();
            remoteStreamStates.put(uid, state);
        }
        return state;
    }

    /**
     * A null data or null profile leaves appId, token and rtmpCdn null and the numeric settings at
     * 0; the token is masked in the log.
     */
    public AgoraLiveManager(Context context, SessionData data, PlayerListener listener) {
        this.context = context;
        if (null != data) {
            roomId = data.getSessionId();
            version = data.getVersion();
            if (null != data.getProfile()) {
                appId = data.getProfile().getAppId();
                agoraUid = data.getProfile().getUid();
                token = data.getProfile().getToken();
                this.publishCdnSwitch = data.getProfile().getPubCdnSwitch();
                this.rtmpCdn = data.getProfile().getRtmpCdn();
                this.updateRtmpLayout = data.getProfile().isUpdateRtmpLayout();
            }
        }
        callback = listener;
        Logger2.debug("AgoraLiveManager", "AgoraInitSdk:roomId=" + roomId + ",agoraAppId=" + appId + ",agoraUid=" + agoraUid + ",agoraToken=" + (token == null ? null : "***") + ",pubCdnSwitch=" + publishCdnSwitch + ",agoRtmpCdn=" + rtmpCdn + ",isUpdateRtmpLayout=" + updateRtmpLayout);
        joinPending = false;
    }

    @Override
    public String getDecoderName() {
        // The engine uid, as a decimal string, serves as the decoder name.
        return String.valueOf(agoraUid);
    }

    @Override
    public void prepare() {
        Logger2.debug("AgoraLiveManager", "startPublish");
        // Only notifies the listener with agoraUid; no engine call is made.
        callback.onMessage("" + agoraUid);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        Logger2.debug("AgoraLiveManager", "destroy");
        // Stop and leave while eventListener is still registered, then unregister it so no events
        // reach this object after release(). join() then blocks on the wrapper; an interrupt is
        // printed and teardown continues, and the field is nulled so pause() builds a fresh
        // wrapper.
        if (null != rtcEngine && null != rtcEngine.getDispatcher()) {
            rtcEngine.stopEngine();
            rtcEngine.leaveChannel(rtcEngine.getConfig().channel);
            rtcEngine.getDispatcher().removeListener(eventListener);
            rtcEngine.release();
            try {
                rtcEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            rtcEngine = null;
        }
        // Clearing stale per-uid states keeps a later session from reusing old quality objects.
        if (null != remoteStreamStates) {
            remoteStreamStates.clear();
        }
    }

    @Override
    public void reset() {
        Logger2.debug("AgoraLiveManager", "stopPublish");
        // Only version 1 sets publish state 2 and stops the engine; for every other version this
        // does nothing.
        if (this.version == 1) {
            if (null != rtcEngine) {
                rtcEngine.setPublishState(2);
                rtcEngine.stopEngine();
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        Logger2.debug("AgoraLiveManager", "enableLocalAudio:" + muted);
        try {
            if (null != rtcEngine) {
                rtcEngine.getRtcEngine().g(muted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        Logger2.debug("AgoraLiveManager", "enableLocalVideo:" + looping);
        try {
            if (null != rtcEngine) {
                rtcEngine.getRtcEngine().h(looping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        Logger2.debug("AgoraLiveManager", "stopPreview");
        // Unlike reset(), this runs for every version and also calls setMuted(false) after
        // stopping.
        if (null != rtcEngine) {
            rtcEngine.setPublishState(2);
            rtcEngine.stopEngine();
            setMuted(false);
        }
    }

    @Override
    public boolean isPlaying() {
        Logger2.debug("AgoraLiveManager", "switchCamera");
        if (null != rtcEngine) {
            // True only when the wrapper exists and D() returns 0.
            return rtcEngine.getRtcEngine().D() == 0;
        }
        return false;
    }

    @Override
    public void openSource(MediaSource stream, boolean unmute) {
        // stream must be non-null, since it is logged before the wrapper check.
        Logger2.debug("AgoraLiveManager", "muteRemoteAudioStream:stream=" + stream.toString() + ",muted=" + unmute);
        try {
            if (null != rtcEngine) {
                // The flag is inverted: unmute true passes false to p, and unmute false passes
                // true.
                rtcEngine.getRtcEngine().p(stream.getUid(), !unmute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSourceAsync(MediaSource stream, boolean unmute) {
        Logger2.debug("AgoraLiveManager", "muteRemoteVideoStream:stream=" + stream.toString() + ",muted=" + unmute);
        try {
            if (null != rtcEngine) {
                // Same inversion as openSource, but through q.
                rtcEngine.getRtcEngine().q(stream.getUid(), !unmute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRenderSource(MediaSource stream) {
        Logger2.debug("AgoraLiveManager", "stopRemoteVideo:stream=" + stream.toString());
    }

    @Override
    public void seekTo(int orientation) {
        Logger2.debug("AgoraLiveManager", "setAppOrientation:orientation=" + orientation);
    }

    @Override
    public void setVolume(int resolution, boolean muted) {
        Logger2.debug("AgoraLiveManager", "setResolution:" + resolution);
        if (null != rtcEngine) {
            int tmp = 0;
            // Maps the height to an index into AgoraConfig.videoResolutions: 240 gives 2, 480
            // gives 1, 720 gives 0, and 1080 gives 3, the 1920x1080 entry.
            switch (resolution) {
                case 240:
                    tmp = 2;
                    break;
                case 480:
                    tmp = 1;
                    break;
                case 720:
                    break;
                case 1080:
                    tmp = 3;
                    break;
            }
            // Any unlisted value, such as 360, keeps index 0, the same as 720.
            rtcEngine.setEncoderConfig(AgoraConfig.videoResolutions[tmp]);
        }
    }

    /**
     * Overridable factory that the public overload uses for each remote surface and
     * createPreviewSurface uses for the preview.
     */
    protected SurfaceView createSurfaceView(Context context) {
        return o30.c_2.a(context);
    }

    @Override
    public SurfaceView createSurfaceView(Context context, MediaSource stream, int scaleType, boolean isRemoteMirror) {
        Logger2.debug("AgoraLiveManager", "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + scaleType + ",mirror=" + isRemoteMirror);
        // The stream id must be a decimal int string, otherwise parseInt throws; ids set in
        // onUserJoined are String.valueOf(uid) and parse back. rtcEngine is not checked here, so
        // pause() must have created it first.
        int remoteViewUid = Integer.parseInt(stream.getStreamId());
        SurfaceView remoteViewSurface = createSurfaceView(context);
        // Both branches map the mirror flag the same way (true gives 1, false gives 2); only the
        // second canvas argument differs, 2 for scaleType 2 and 1 otherwise.
        if (scaleType == 2) {
            rtcEngine.getRtcEngine().A(
                    new t30.c_2(
                            remoteViewSurface,
                            2,
                            remoteViewUid,
                            !isRemoteMirror ? 2 : 1)
            );
        } else {
            rtcEngine.getRtcEngine().A(
                    new t30.c_2(
                            remoteViewSurface,
                            1,
                            remoteViewUid,
                            isRemoteMirror ? 1 : 2)
            );
        }
        // The listener is told the user id only after the canvas is attached.
        callback.onNotice(stream.getUserId());
        return remoteViewSurface;
    }

    @Override
    public SurfaceView createPreviewSurface(Context context, int scaleType) {
        Logger2.debug("AgoraLiveManager", "startPreview:renderMode=" + scaleType);
        if (null != rtcEngine) {
            // Publish state 1 is set before the canvas is built; reset() and destroy() set state
            // 2.
            rtcEngine.setPublishState(1);
            SurfaceView localViewSurface = createSurfaceView(context);
            final int renderType = scaleType == 2 ? 2 : 1;
            t30.c_2 videoCanvas = new t30.c_2(
                    localViewSurface,
                    renderType,
                    0
            );
            // A previewMode of 0 or 1 gives 1; any other value gives 2.
            videoCanvas.d = (this.previewMode == 1 || this.previewMode == 0) ? 1 : 2;
            rtcEngine.getRtcEngine().z(videoCanvas);
            rtcEngine.setupPreview(true, localViewSurface, 0);
            return localViewSurface;
        }
        return null;
    }

    @Override
    public void pause() {
        Logger2.debug("AgoraLiveManager", "init");
        // The wrapper is created, started and initialised only once, in that order. Later calls
        // reuse it and add eventListener again, which the dispatcher's map keeps as a single
        // entry.
        if (null == rtcEngine) {
            rtcEngine = new RankingAdapter(context, appId);
            rtcEngine.start();
            rtcEngine.initEngine();
        }
        rtcEngine.getDispatcher().addListener(eventListener);
        if (null != callback) {
            // The listener hears onStop once registration is done, on every call.
            callback.onStop();
        }
    }

    @Override
    public void resume() {
        Logger2.debug("AgoraLiveManager", "joinChannel");
        // Only the first call joins; any later call just reports onStart. If the wrapper was still
        // null on that first call, no join happens but the flag stays set.
        if (joinPending) {
            callback.onStart();
        } else {
            joinPending = true;
            if (null != rtcEngine) {
                // agoraUid is passed as a decimal string, and token may be null when the profile
                // was missing.
                rtcEngine.joinChannel(this.roomId, "" + this.agoraUid, token);
            }
        }
    }

    /**
     * Builds the main picture entry, then the tiles, and pushes them to the engine, so it must run
     * after joinedUid or remoteUids change.
     */
    private void refreshTranscodingLayout() {
        hasLocalVideo = false;
        q30.a_2.c_2 localVideoConfig = null;
        if (localVideoUid != 0) {
            localVideoConfig = buildVideoConfig(localVideoUid, 0, 0, 0, 1280, 720);
            hasLocalVideo = true;
            // When another uid holds the full canvas, joinedUid becomes a tile.
            remoteUids.put(this.joinedUid, this.joinedUid);
        }
        if (!hasLocalVideo) {
            // Without a local full-canvas uid, joinedUid gets a 426x720 column at x 426, roughly
            // the middle third of 1280. It is taken out of the tile set so it is not drawn twice.
            localVideoConfig = buildVideoConfig(joinedUid, 0, 426, 0, 426, 720);
            remoteUids.remove(this.joinedUid);
        }

        ArrayList<q30.a_2.c_2> remoteVideoConfigs = buildRemoteVideoConfigs();
        // Index 0 puts the main picture first, at zOrder 0, with the tiles following at zOrder 1
        // and up.
        remoteVideoConfigs.add(0, localVideoConfig);

        applyTranscodingLayout(remoteVideoConfigs);
    }

    private synchronized ArrayList<q30.a_2.c_2> buildRemoteVideoConfigs() {
        // 屏幕宽度1280，每个并排256宽，每行可放5个
        ArrayList<q30.a_2.c_2> result = new ArrayList<q30.a_2.c_2>();
        int i = 0;
        for (int key : remoteUids.keySet()) {
            int uid = remoteUids.get(key);
            // Slot i fills columns left to right and rows upward from the bottom: i 0 gives x 0, y
            // 576, and i 6 gives x 256, y 720-2*144 = 432.
            int newH = i % 5 * 256;
            int newV = 720 - ((i / 5) + 1) * 144;
            if (updateRtmpLayout) {
                q30.a_2.c_2 remoteVideoConfig = buildVideoConfig(uid, i + 1, newH, newV, 1, 1);
                result.add(remoteVideoConfig);
            } else {
                q30.a_2.c_2 remoteVideoConfig = buildVideoConfig(uid, i + 1, newH, newV, 256, 144);
                result.add(remoteVideoConfig);
            }
            i++;
        }
        return result;
    }

    private q30.a_2.c_2 buildVideoConfig(int uid, int zOrder, int x, int y, int width, int height) {
        q30.a_2.c_2 remoteVideoConfig = new q30.a_2.c_2();
        remoteVideoConfig.a = uid;
        remoteVideoConfig.b = x;
        remoteVideoConfig.c = y;
        remoteVideoConfig.d = width;
        remoteVideoConfig.e = height;
        remoteVideoConfig.f = zOrder;
        remoteVideoConfig.h = 0;
        return remoteVideoConfig;
    }

    private void applyTranscodingLayout(ArrayList<q30.a_2.c_2> videoConfigs) {
        q30.a_2 transcoderConfig = new q30.a_2();
        // a and b get 1280 and 720, the same figures the tile coordinates are computed against.
        transcoderConfig.i = q30.a_2.b_2.TYPE_44100;
        transcoderConfig.k = 2;
        transcoderConfig.j = 48;
        transcoderConfig.a = 1280;
        transcoderConfig.b = 720;
        transcoderConfig.d = 15;
        transcoderConfig.m = q30.a_2.d_2.HIGH;

        // The list goes in through d(); w() is called only when a wrapper exists, otherwise the
        // built config is discarded.
        transcoderConfig.d(videoConfigs);
        if (rtcEngine != null) {
            rtcEngine.getRtcEngine().w(transcoderConfig);
        }
    }

    private void setAudioSubscribed(String url, boolean subscribed) {
        if (null != rtcEngine) {
            // Passes url and flag to b(); does nothing without a wrapper.
            rtcEngine.getRtcEngine().b(url, subscribed);
        }
    }

    /**
     * Registered with the dispatcher in pause() and removed in stop(); it turns engine callbacks
     * into PlayerListener calls.
     */
    private AgoraEventHandler eventListener = new AgoraEventHandler() {

        @Override
        public void onConnectionLost() {
            Logger2.debug("AgoraLiveManager", "onConnectionLost");
            if (null != callback) {
                callback.onDisconnect();
            }
        }

        @Override
        public void onError(int err) {
            Logger2.debug("AgoraLiveManager", "onError:  " + err);
            // Only errors 17 and 102 reach the listener, as progress code 2001; all others are
            // just logged. A non-null callback is required here.
            if (err == 17 || err == 102) {
                callback.onProgress(2001);
            }
        }

        @Override
        public void onLeaveChannel() {
            Logger2.debug("AgoraLiveManager", "OnLeaveChannel");
        }

        @Override
        public void onRtcStats(o30.a_2.h_2 stats) {
            if (null != callback) {
                new MediaEventListener();
                throw null;
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Uid 0 is recorded on this object. Any other uid updates that uid's shared state
            // object and sends it to the listener under the uid as a string.
            if (uid == 0) {
                AgoraLiveManager.this.txQuality = txQuality;
                AgoraLiveManager.this.rxQuality = rxQuality;
            } else {
                MediaEventListener state = getOrCreateRemoteState(uid);
                state.setTxQuality(txQuality);
                state.setRxQuality(rxQuality);
                callback.loadItem("" + uid, state);
            }
        }

        @Override
        public void onLastmileProbeResult(o30.a_2.c_2 result) {
            Logger2.debug("AgoraLiveManager", "onLastmileProbeResult");
        }

        @Override
        public void onLastmileQuality(int quality) {
            Logger2.debug("AgoraLiveManager", "onLastmileQuality");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger2.debug("AgoraLiveManager", "onJoinChannelSuccess: " + channel + "uid: " + uid);

            // joinedUid must be stored before refreshTranscodingLayout, which places it in the
            // layout.
            AgoraLiveManager.this.joinedUid = uid;
            if (AgoraLiveManager.this.version == 0 && AgoraLiveManager.this.publishCdnSwitch == 1) {
                refreshTranscodingLayout();
                // rtmpCdn is null when the session profile was missing.
                setAudioSubscribed(AgoraLiveManager.this.rtmpCdn, true);
            }
            // Reported on every successful join, whether or not the layout branch ran.
            callback.onStart();
        }

        @Override
        public void onAudioVolumeIndication(o30.a_2.b_2[] speakers, int totalVolume) {
            if (null != speakers) {
                if (speakers.length == 1) {
                    o30.a_2.b_2 speaker = speakers[0];
                    throw null;
                }
                ArrayList<SoundLevel> soundLevels = new ArrayList<>();
                if (speakers.length > 0) {
                    o30.a_2.b_2 speaker = speakers[0];
                    new SoundLevel();
                    throw null;
                }
                callback.onSoundLevels(soundLevels);
            }
        }

        @Override
        public void onRemoteAudioStats(o30.a_2.f_2 stats) {
            throw null;
        }

        @Override
        public void onRemoteVideoStats(o30.a_2.g_2 stats) {
            throw null;
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Logger2.debug("AgoraLiveManager", "onFirstRemoteVideoFrame");
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Logger2.debug("AgoraLiveManager", "onFirstRemoteVideoDecoded");
            if (null != callback) {
                // Passes the first decoded frame size of the remote uid to the listener.
                callback.onSizeChanged(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            Logger2.debug("AgoraLiveManager", "onFirstRemoteAudioFrame");
        }


        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger2.debug("AgoraLiveManager", "onUserJoined: uid: " + uid);
            MediaSource stream = new MediaSource();
            stream.setUid(uid);
            stream.setUserId("" + uid);
            stream.setStreamId(String.valueOf(uid));
            // Uids shorter than 10 characters are treated as primary audio-only and are never
            // tiled.
            if (String.valueOf(uid).length() < 10) {
                stream.setAudio(true);
                stream.setVideo(false);
                stream.setPrimary(true);
                stream.setScreen(false);
            } else {
                // For 10-character uids the last decimal digit picks the role. For example,
                // 1234567892 gives 2 and camera, and 1234567895 gives the default video stream. A
                // negative uid such as -123456789 also has 10 characters, but uid % 10 is 0 or
                // below, so it takes the default branch.
                int id = uid % 10;
                if (id == 1) {
                    stream.setAudio(true);
                    stream.setVideo(false);
                    stream.setPrimary(true);
                    stream.setScreen(false);
                    stream.setCamera(false);
                    stream.setSpeaker(false);
                } else if (id == 2) {
                    stream.setAudio(true);
                    stream.setVideo(false);
                    stream.setPrimary(false);
                    stream.setScreen(false);
                    stream.setCamera(true);
                    stream.setSpeaker(false);
                } else if (id == 3) {
                    stream.setAudio(true);
                    stream.setVideo(false);
                    stream.setPrimary(false);
                    stream.setScreen(false);
                    stream.setCamera(false);
                    stream.setSpeaker(true);
                } else if (id == 4) {
                    stream.setAudio(true);
                    stream.setVideo(false);
                    stream.setPrimary(false);
                    stream.setScreen(true);
                    stream.setCamera(false);
                    stream.setSpeaker(false);
                } else {
                    stream.setRelay(false);
                    stream.setAudio(true);
                    stream.setVideo(true);
                    stream.setPrimary(false);
                    stream.setScreen(false);
                }
                // Only these longer uids enter the tile set, whatever their role.
                remoteUids.put(uid, uid);
            }
            // The layout is rebuilt after the tile set changes and before the listener is told.
            if (AgoraLiveManager.this.version == 0 && AgoraLiveManager.this.publishCdnSwitch == 1) {
                refreshTranscodingLayout();
            }
            if (null != callback) {
                callback.onSourceSelected(stream);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Logger2.debug("AgoraLiveManager", "onUserOffline: uid: " + uid);
            MediaSource stream = new MediaSource();
            stream.setStreamId(String.valueOf(uid));
            stream.setUid(uid);
            stream.setUserId("" + uid);
            stream.setRelay(false);
            stream.setAudio(true);
            stream.setVideo(true);
            stream.setScreen(false);
            stream.setPrimary(false);
            // Unlike onUserJoined, video stays true for every role here; only the primary, camera,
            // speaker or screen flag differs.
            if (String.valueOf(uid).length() < 10) {
                stream.setPrimary(true);
            } else {
                // Removing the tile before refreshTranscodingLayout keeps the departed uid out of
                // the new layout.
                remoteUids.remove(uid);
                int id = uid % 10;
                if (id == 1) {
                    //主播
                    stream.setPrimary(true);
                } else if (id == 2) {
                    //视频观众
                    stream.setCamera(true);
                } else if (id == 3) {
                    //语音观众
                    stream.setSpeaker(true);
                } else if (id == 4) {
                    //屏幕分享
                    stream.setScreen(true);
                }
            }
            if (AgoraLiveManager.this.version == 0 && AgoraLiveManager.this.publishCdnSwitch == 1) {
                refreshTranscodingLayout();
            }
            if (null != callback) {
                // The second argument is true only when the departing uid is this session's own
                // agoraUid.
                callback.onSourceChanged(stream, AgoraLiveManager.this.agoraUid == uid);
            }
            // Per-uid state is dropped only after the listener has been notified.
            remoteStreamStates.remove(uid);
        }

    };
}

/*
 * Wraps a WebRTC conference client and an HTTP room service into one class-room client that joins
 * a room, publishes a single local camera stream, subscribes to remote streams and starts or stops
 * the live session. Joining runs in two steps: an HTTP join request whose JSON fills baseBean with
 * room, user and token data, then a conference join using that token. Most later calls read
 * baseBean, so join must have succeeded first. Results go to CCAtlasCallBack objects posted to the
 * main thread through mainHandler. Each HTTP call is kept in calls so cancelAllRequest can cancel
 * it, and ConferenceEventRelay turns conference events into CCStream objects for one
 * AtlasClientObserver.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.common.util.JsonParser2;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.net.EasyCall;
import com.bokecc.sskt.base.net.EasyCallback;
import com.bokecc.sskt.base.net.EasyResponse;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.conference.ConferenceClient;
import com.intel.webrtc.conference.ConferenceClientConfiguration;
import com.intel.webrtc.conference.ExternalOutputAck;
import com.intel.webrtc.conference.PublishOptions;
import com.intel.webrtc.conference.SubscribeOptions;
import com.intel.webrtc.conference.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

public final class CCAtlasClient {

    /**
     * Log tag shared with other classes in the package, since it is not private.
     */
    static final String TAG = CCAtlasClient.class.getSimpleName();
    private final Object lock = new Object();
    /**
     * Bound to the main looper; runOnUiThread posts every success and failure result through it.
     */
    private Handler mainHandler;
    /**
     * Only one observer is held; addAtlasObserver replaces any earlier one instead of adding to a
     * list.
     */
    private AtlasClientObserver observer;
    /**
     * Registered with conferenceClient in joinAtlas and removed in leave, so conference events
     * reach observer only between those calls.
     */
    private ConferenceEventRelay conferenceObserver;
    private ConferenceClient conferenceClient;
    AtlasApi atlasApi;
    /**
     * Null until parseRoomInfo runs after a join response; getLiveStatus, startLive, stopLive,
     * doPublish and the report calls dereference it and throw NullPointerException before that.
     */
    CCBaseBean baseBean;
    /**
     * Stored by join and sent again by startLive and stopLive.
     */
    private String userAccount;
    private EglBase eglBase;

    /**
     * Non-null from createLocalStream until destoryLocalStream; a non-null value makes
     * createLocalStream refuse to build a second stream.
     */
    LocalCameraStream localStream;
    /**
     * published is set after a conference publish succeeds and cleared by unpublish or leave;
     * liveStarted follows startLive and stopLive and tells leave whether to send the leave
     * request.
     */
    boolean published = false, liveStarted = false;

    /**
     * Set once by the encoder scan in the constructor and read by doPublish and subscribe to pick
     * a video codec.
     */
    private boolean h264Supported = false, vp8Supported = false, vp9Supported = false;
    /**
     * Copied from the LocalStreamConfig in createLocalStream; used as publish bandwidth caps and
     * sent with every publish, subscribe and unsubscribe report.
     */
    int videoBitrate, audioBitrate;
    /**
     * Every HTTP call this class starts is appended here and stays until cancelAllRequest clears
     * the list.
     */
    List<EasyCall> calls;
    private AtomicBoolean leaving = new AtomicBoolean(false);

    /**
     * Sets up the conference client with a fixed list of STUN and TURN servers, an EGL context for
     * hardware video, the main-thread handler, the API singleton and the encoder flags. Any
     * exception thrown during setup is caught by the empty catch below, so the fields assigned
     * after the throwing step stay at their defaults.
     */
    public CCAtlasClient(Context context) {
        try {
            // Create a ConferenceClient instance.
            ConferenceClientConfiguration config = new ConferenceClientConfiguration();
            List<PeerConnection.IceServer> iceServers = new ArrayList<>();
            iceServers.add(new PeerConnection.IceServer("stun:turn.media-relay.example:80"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.media-relay.example:80?transport=tcp", "TURN_USERNAME", "TURN_PASSWORD"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.media-relay.example:443?transport=tcp", "TURN_USERNAME", "TURN_PASSWORD"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.media-relay.example:80?transport=udp", "TURN_USERNAME", "TURN_PASSWORD"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.media-relay.example:443?transport=udp", "TURN_USERNAME", "TURN_PASSWORD"));
            config.setIceServers(iceServers);
            conferenceClient = new ConferenceClient(config);
            conferenceObserver = new ConferenceEventRelay();

            // The same EGL base context is passed for both hardware acceleration arguments, and
            // getEglBase exposes it so renderers can share it.
            eglBase = EglBase.create();
            ClientContext.setApplicationContext(context);
            ClientContext
                    .setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
            mainHandler = new Handler(Looper.getMainLooper());
            atlasApi = AtlasApi.getInstance();
            calls = new ArrayList<>();

            // Only encoders are checked, and only by exact codec name, so an encoder with any
            // other name, for example a vendor one, leaves all three flags false.
            final int numberOfCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numberOfCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) continue;
                if (codecInfo.getName().equals("OMX.google.h264.encoder")) h264Supported = true;
                else if (codecInfo.getName().equals("OMX.google.vp8.encoder")) vp8Supported = true;
                else if (codecInfo.getName().equals("OMX.google.vp9.encoder")) vp9Supported = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The null check runs inside the posted task, so a null callback is accepted and the result is
     * dropped on the main thread.
     */
    private <T> void notifySuccess(final CCAtlasCallBack<T> callback, final T value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(value);
            }
        });
    }

    /**
     * Not private, so other classes in the package can report failures the same way; it posts to
     * the main thread and skips a null callback.
     */
    final <T> void notifyFailure(final int code, final String message, final CCAtlasCallBack<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailure(code, message);
            }
        });
    }

    /**
     * requireNonNull throws before the field is touched, so a failed call keeps the previous
     * observer.
     */
    public void addAtlasObserver(@NonNull AtlasClientObserver observer) {
        Objects.requireNonNull(observer, "observer == null");
        this.observer = observer;
    }

    public EglBase getEglBase() {
        return eglBase;
    }

    //创建本地流
    public CCStream createLocalStream(@NonNull LocalStreamConfig config) throws StreamException {
        try {
            Objects.requireNonNull(config, "config == null");
            if (localStream != null) {
                throw new StreamException("Duplicate initialization is not allowed, please see destoryLocalStream");
            }
            // The bitrates are stored before the stream is built, so they change even when
            // creation fails later.
            videoBitrate = config.videoBitrate;
            audioBitrate = config.audioBitrate;
            LocalCameraStreamParameters parameter =
                    new LocalCameraStreamParameters(config.hasVideo, config.hasAudio, true);
            if (config.resolution == 1) {
                parameter.setResolution(1280, 720);
            } else {
                parameter.setResolution(640, 480);
            }
            parameter.setFps(config.fps);
            parameter.setCamera(config.cameraType == 0 ? LocalCameraStreamParameters.CameraType.FRONT :
                    LocalCameraStreamParameters.CameraType.BACK);
            localStream = new LocalCameraStream(parameter);
            CCStream localCCStream = new CCStream();
            localCCStream.setStream(localStream);
            // Audio and video are marked true whatever config.hasAudio and config.hasVideo say.
            localCCStream.setHasAudio(true);
            localCCStream.setHasVideo(true);
            return localCCStream;
        } catch (Exception e) {
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * Throws NullPointerException when no stream exists; setting the field to null lets
     * createLocalStream run again.
     */
    public void destoryLocalStream() {
        Objects.requireNonNull(localStream, "mCameraStream == null, please see createLocalStream");
        localStream.close();
        localStream = null;
    }

    /**
     * Camera switch failures are reported with code 259; the result reaches callback on the main
     * thread.
     */
    public void switchCamera(final CCAtlasCallBack<Boolean> callback) {
        Objects.requireNonNull(localStream, "mCameraStream == null, please see createLocalStream");
        localStream.switchCamera(new ActionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                notifySuccess(callback, result);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(259, e.getMessage(), callback);
            }
        });
    }

    //Join room
    private void parseRoomInfo(EasyResponse response) throws Exception {
        String json = response.string();
        Log.i(TAG, "room info received");
        JSONObject bean = JsonParser2.checkResult(json);
        JSONObject data = bean.getJSONObject("data");
        int show_exit = data.getInt("show_exit");
        JSONObject live = data.getJSONObject("live");
        String token = live.getString("atlas_token");
        int status = live.getInt("status");
        JSONObject user = data.getJSONObject("user");
        String userid = user.getString("id");
        String sessionid = user.getString("sessionid");
        String roomid = user.getString("roomid");
        baseBean = new CCBaseBean();
        baseBean.setRoomid(roomid);
        baseBean.setUserid(userid);
        baseBean.setSessionid(sessionid);
        baseBean.setLiveStatusAtJoin(status);
        baseBean.setToken(token);
        baseBean.setBaseJson(json);
        baseBean.setShowExit(show_exit);
    }

    /**
     * Sends the HTTP join request, and only when its response parses does it join the conference
     * with the received token; both failure paths report code 260. userAccount is stored before
     * the request so startLive and stopLive can send it.
     */
    public void join(String sessionId, String userAccount, final CCAtlasCallBack<CCBaseBean> callback) {
        Objects.requireNonNull(sessionId, "sessionId == null");
        Objects.requireNonNull(userAccount, "userAcount == null");
        this.userAccount = userAccount;
        EasyCall call = atlasApi.requestJoin(userAccount, sessionId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    parseRoomInfo(response);
                    // Exceptions thrown while starting the conference join, such as a null token,
                    // land in the catch below and are reported as 260 too.
                    joinAtlas(baseBean.getToken(), callback);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        // Tracked so cancelAllRequest can cancel the join request while it is pending.
        calls.add(call);
    }

    /**
     * The relay is registered before join so stream events sent during or just after the join are
     * not lost.
     */
    private void joinAtlas(String token, final CCAtlasCallBack<CCBaseBean> callback) {
        Objects.requireNonNull(token, "token == null");
        conferenceClient.addObserver(conferenceObserver);
        Log.i(TAG, "joinAtlas");
        conferenceClient.join(token, new ActionCallback<User>() {

            @Override
            public void onSuccess(User user) {
                Log.i(TAG, "joinAtlas success");
                notifySuccess(callback, baseBean);
            }

            @Override
            public void onFailure(WoogeenException e) {
                Log.i(TAG, "joinAtlas failure: [ " + e.getMessage() + " ]");
                // Both branches use code 257; a message containing "Wrong room state" is replaced
                // by a fixed message, and any other message is passed on.
                if (e.getMessage().contains("Wrong room state")) {
                    notifyFailure(257, "房间连接错误", callback);
                } else {
                    notifyFailure(257, e.getMessage(), callback);
                }
            }
        });
    }

    /**
     * Forwards a room connection failure to the conference client with a fixed reason.
     */
    public void onRoomConnectFailed() {
        conferenceClient.onRoomConnectFailed("connect failed");
    }

    public void onRoomDisconnect() {
        conferenceClient.onRoomDisconnected();
    }

    /**
     * published is cleared and the relay removed at once, before the server confirms, so no stream
     * events reach observer after this call even if leaving fails.
     */
    public void leave(final CCAtlasCallBack<Void> callback) {
        published = false;
        leaving.set(true);
        conferenceClient.removeObserver(conferenceObserver);
        conferenceClient.leave(new ActionCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // Only a client that started the live session sends the extra HTTP leave request;
                // liveStarted is cleared only once the server accepts it, so a failed request
                // leaves it true.
                if (liveStarted) {
                    EasyCall call = atlasApi.requestLeave(baseBean.getUserid(), baseBean.getRoomid(),
                            new EasyCallback() {
                                @Override
                                public void onResponse(EasyCall call, EasyResponse response) {
                                    String json = response.string();
                                    try {
                                        JsonParser2.checkResult(json);
                                        notifySuccess(callback, null);
                                        liveStarted = false;
                                    } catch (Exception e) {
                                        notifyFailure(260, e.getMessage(), callback);
                                    }
                                }

                                @Override
                                public void onFailure(EasyCall call, Throwable t) {
                                    notifyFailure(260, t.getMessage(), callback);
                                }
                            });
                    calls.add(call);
                } else {
                    notifySuccess(callback, null);
                }
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Publishing needs a local stream, no earlier publish and a started live session. The early
     * failures call callback directly on the caller's thread, not through mainHandler, while the
     * other results are posted.
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(localStream, "localstream == null, see createLocalStream");
        if (published) {
            if (callback != null) callback.onFailure(262, "already publish");
            return;
        }
        // getLiveStatus delivers on the main thread, so doPublish also runs there; any status
        // failure, including its own 257, is reported here as 260.
        getLiveStatus(new CCAtlasCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (value) doPublish(callback);
                else notifyFailure(262, "Live does not start", callback);
            }

            @Override
            public void onFailure(int code, String message) {
                notifyFailure(260, message, callback);
            }
        });
    }

    /**
     * Codec preference is H264, then VP8, then VP9 from the constructor scan; when no flag is set
     * the options keep their default codec.
     */
    private synchronized void doPublish(final CCAtlasCallBack<Void> callback) {
        PublishOptions options = new PublishOptions();
        if (h264Supported) options.setVideoCodec(MediaCodec.VideoCodec.H264);
        else if (vp8Supported) options.setVideoCodec(MediaCodec.VideoCodec.VP8);
        else if (vp9Supported) options.setVideoCodec(MediaCodec.VideoCodec.VP9);
        options.setMaximumVideoBandwidth(videoBitrate);
        options.setMaximumAudioBandwidth(audioBitrate);


        // ConferenceEventRelay reads these same userid, video and audio keys when a stream is
        // added; both flags are always "true" here.
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("userid", baseBean.getUserid());
        attributes.put("video", "true");
        attributes.put("audio", "true");
        localStream.setAttributes(attributes);

        conferenceClient.publish(localStream, options, new ActionCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // The report is sent with a null callback, so its result is ignored, but the call
                // is still tracked; published is set only after the conference publish succeeds.
                EasyCall call = atlasApi.reportPublish(baseBean.getRoomid(), baseBean.getUserid(), localStream.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                calls.add(call);
                published = true;
                notifySuccess(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Mirrors publish: a client that has not published gets 262 synchronously, and published is
     * cleared only when the conference unpublish succeeds.
     */
    public synchronized void unpublish(final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(localStream, "localstream == null, see createLocalStream");
        if (!published) {
            if (callback != null) callback.onFailure(262, "No stream has been published yet");
            return;
        }
        conferenceClient.unpublish(localStream, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                published = false;
                EasyCall call = atlasApi.reportUnpublish(baseBean.getRoomid(), baseBean.getUserid(), localStream.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                calls.add(call);
                notifySuccess(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * The stream must wrap a RemoteStream or the cast throws ClassCastException. Video uses the
     * same codec preference as doPublish with the BEST_SPEED quality level.
     */
    public synchronized void subscribe(CCStream stream, final CCAtlasCallBack<CCStream> callback) {
        SubscribeOptions options = new SubscribeOptions();
        if (h264Supported) options.setVideoCodec(MediaCodec.VideoCodec.H264);
        else if (vp8Supported) options.setVideoCodec(MediaCodec.VideoCodec.VP8);
        else if (vp9Supported) options.setVideoCodec(MediaCodec.VideoCodec.VP9);
        options.setVideoQualityLevel(SubscribeOptions.VideoQualityLevel.BEST_SPEED);
        this.conferenceClient.subscribe((RemoteStream) stream.getStream(), options, new ActionCallback<RemoteStream>() {

            @Override
            public void onSuccess(RemoteStream remoteStream) {
                EasyCall call = atlasApi.reportSubscribe(baseBean.getRoomid(), baseBean.getUserid(), remoteStream.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                calls.add(call);
                // The returned wrapper carries this client's own user id from baseBean and the
                // subscribed stream, not the attributes of the remote stream.
                CCStream stream = new CCStream();
                stream.setUserid(baseBean.getUserid());
                stream.setStream(remoteStream);
                notifySuccess(callback, stream);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * The stream id is read now and kept by UnsubscribeCallback, so the later report uses the id
     * the stream had at call time.
     */
    public synchronized void unsubcribe(CCStream stream, final CCAtlasCallBack<Void> callback) {
        conferenceClient.unsubscribe((RemoteStream) stream.getStream(), new UnsubscribeCallback(callback, stream.getStreamId()));
    }

    /**
     * Holds the caller's callback and the stream id so a successful unsubscribe can send its
     * report before notifying success.
     */
    private final class UnsubscribeCallback implements ActionCallback<Void> {

        private CCAtlasCallBack<Void> callback;
        private String streamId;

        UnsubscribeCallback(CCAtlasCallBack<Void> callback, String streamId) {
            this.callback = callback;
            this.streamId = streamId;
        }

        @Override
        public void onSuccess(Void aVoid) {
            finishUnsubscribe(aVoid);
        }

        /**
         * Reports the unsubscribe with the current room, user and bitrates, tracks the call, then
         * posts success.
         */
        public void finishUnsubscribe(Void aVoid) {
            EasyCall call = atlasApi.reportUnsubscribe(baseBean.getRoomid(), baseBean.getUserid(), streamId, videoBitrate, audioBitrate, System.currentTimeMillis(), null);
            calls.add(call);
            notifySuccess(callback, aVoid);
        }

        @Override
        public void onFailure(final WoogeenException err) {
            notifyFailure(257, err.getMessage(), callback);
        }
    }

    /**
     * Mixes the local stream with null as the second argument; requireNonNull throws when no local
     * stream exists.
     */
    public void mix(final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(localStream, "stream == null");
        conferenceClient.mix(localStream, null, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Undoes mix for the local stream with the same null second argument.
     */
    public void unmix(final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(localStream, "stream == null");
        conferenceClient.unmix(localStream, null, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * A stream whose type is 0 is rejected at once with 258 on the caller's thread; any other type
     * is cast to RemoteStream and given the fixed region "1".
     */
    public void setRegion(@NonNull CCStream stream, final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.setRegion((RemoteStream) stream.getStream(), null, "1", new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Same type check as setRegion; the region string from the conference client is passed to
     * callback unchanged.
     */
    public void getRegion(@NonNull CCStream stream, final CCAtlasCallBack<String> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.getRegion((RemoteStream) stream.getStream(), null, new ActionCallback<String>() {
            @Override
            public void onSuccess(String value) {
                notifySuccess(callback, value);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    public void addExternalOutput(@NonNull String url, final CCAtlasCallBack<Void> callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (callback != null) callback.onFailure(261, "serverUrl is wrong");
            return;
        }
        conferenceClient.addExternalOutput(url, new ActionCallback<ExternalOutputAck>() {
            @Override
            public void onSuccess(ExternalOutputAck result) {
                notifySuccess(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Uses the same URL check and code 261 as addExternalOutput before updating the output.
     */
    public void updateExternalOutput(@NonNull String url, final CCAtlasCallBack<Void> callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (callback != null) callback.onFailure(261, "serverUrl is wrong");
            return;
        }
        conferenceClient.updateExternalOutput(url, new ActionCallback<ExternalOutputAck>() {

            @Override
            public void onSuccess(ExternalOutputAck ack) {
                notifySuccess(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Uses the same URL check before removing the output; success carries null.
     */
    public void removeExternalOutput(@NonNull String url, final CCAtlasCallBack<Void> callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (callback != null) callback.onFailure(261, "serverUrl is wrong");
            return;
        }
        conferenceClient.removeExternalOutput(url, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                notifySuccess(callback, null);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Type-0 streams are rejected with 258; other streams are cast to RemoteStream and their audio
     * paused through the conference client.
     */
    public void pauseAudio(@NonNull CCStream stream, final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.pauseAudio((RemoteStream) stream.getStream(), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                relaySuccess(aVoid);
            }

            // Posts the success to callback through notifySuccess.
            void relaySuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Same check and flow as pauseAudio, resuming audio on the remote stream.
     */
    public void playAudio(@NonNull CCStream stream, final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.playAudio((RemoteStream) stream.getStream(), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                relaySuccess(aVoid);
            }

            void relaySuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Same check as pauseAudio, pausing video instead of audio.
     */
    public void pauseVideo(@NonNull CCStream stream, final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.pauseVideo((RemoteStream) stream.getStream(), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                relaySuccess(aVoid);
            }

            void relaySuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Same check as pauseAudio, resuming video on the remote stream.
     */
    public void playVideo(@NonNull CCStream stream, final CCAtlasCallBack<Void> callback) {
        Objects.requireNonNull(stream, "stream == null");
        if (stream.getStreamType() == 0) {
            if (callback != null) callback.onFailure(258, "stream type is wrong");
            return;
        }
        conferenceClient.playVideo((RemoteStream) stream.getStream(), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                relaySuccess(aVoid);
            }

            void relaySuccess(Void aVoid) {
                notifySuccess(callback, aVoid);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Unlike the pause and play methods there is no stream type check, so a stream that does not
     * wrap a RemoteStream fails the cast with ClassCastException.
     */
    public void getConnectionStats(@NonNull CCStream stream, final CCAtlasCallBack<ConnectionStatsWrapper> callback) {
        Objects.requireNonNull(stream, "stream == null");
        conferenceClient.getConnectionStats((RemoteStream) stream.getStream(), new ActionCallback<ConnectionStats>() {
            @Override
            public void onSuccess(ConnectionStats stats) {
                relayStats(stats);
            }

            // Wraps the raw stats in ConnectionStatsWrapper before posting them to callback.
            void relayStats(ConnectionStats stats) {
                ConnectionStatsWrapper statsWrapper = new ConnectionStatsWrapper(stats);
                notifySuccess(callback, statsWrapper);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * Reads the boolean "started" from the checked response; a parse failure or missing key is
     * reported as 257 and a transport failure as 260.
     */
    public void getLiveStatus(final CCAtlasCallBack<Boolean> callback) {
        EasyCall call = atlasApi.requestLiveStatus(baseBean.getRoomid(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            JSONObject subObject = JsonParser2.checkResult(response.string());
                            boolean started = subObject.getBoolean("started");
                            notifySuccess(callback, started);
                        } catch (Exception e) {
                            notifyFailure(257, e.getMessage(), callback);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        notifyFailure(260, t.getMessage(), callback);
                    }
                });
        calls.add(call);
    }

    /**
     * liveStarted becomes true only after the server accepts the request, which later makes leave
     * send the HTTP leave request.
     */
    public void startLive(final CCAtlasCallBack<Void> callback) {
        EasyCall call = atlasApi.requestStartLive(baseBean.getRoomid(), userAccount, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String json = response.string();
                try {
                    JsonParser2.checkResult(json);
                    liveStarted = true;
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        calls.add(call);
    }

    /**
     * Clears liveStarted only after the server accepts the stop request; a failure leaves it
     * unchanged.
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        EasyCall call = atlasApi.requestStopLive(baseBean.getRoomid(), userAccount, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String json = response.string();
                try {
                    JsonParser2.checkResult(json);
                    liveStarted = false;
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        calls.add(call);
    }

    /**
     * Called straight from ConferenceEventRelay without mainHandler, so its methods run on
     * whatever thread the conference client delivers events on.
     */
    public interface AtlasClientObserver {

        void onStreamAdded(CCStream stream);

        void onStreamRemoved(CCStream stream);

        void onStreamError(String streamId, String errorMessage);

        void onServerDisconnected();
    }

    /**
     * Turns conference events into CCStream objects for observer; user joined, user left and
     * message events are ignored.
     */
    private final class ConferenceEventRelay implements ConferenceClient.ConferenceClientObserver {

        ConferenceEventRelay() {
        }

        /**
         * Streams without attributes are dropped without a call to observer. Screen streams are
         * always video-only, and for other streams a missing "video" or "audio" key gives false
         * through Boolean.valueOf.
         */
        @Override
        public void onStreamAdded(RemoteStream remoteStream) {
            if (remoteStream.getAttributes() != null) {
                CCStream stream = new CCStream();
                String userid = remoteStream.getAttributes().get("userid");
                if (!(remoteStream instanceof RemoteScreenStream)) {
                    boolean hasVideo = Boolean.valueOf(remoteStream.getAttributes().get("video"));
                    boolean hasAudio = Boolean.valueOf(remoteStream.getAttributes().get("audio"));
                    stream.setHasVideo(hasVideo);
                    stream.setHasAudio(hasAudio);
                } else {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                }
                Log.i(TAG, "dev----->onStreamAdded: " + remoteStream.getAttributes().get("improve"));
                // The "improve" attribute becomes a boolean, false when the key is missing.
                stream.setAttributes(Boolean.valueOf(remoteStream.getAttributes().get("improve")));
                stream.setUserid(userid);
                stream.setStream(remoteStream);
                // Flags the remote copy of this client's own published stream by comparing its id
                // with localStream's id; false when no local stream exists.
                stream.setRemoteIsLocal(localStream != null && remoteStream.getId().
                        equals(localStream.getId()));
                if (observer != null) observer.onStreamAdded(stream);
            }
        }

        @Override
        public void onStreamRemoved(RemoteStream remoteStream) {
            CCStream stream = new CCStream();
            // Unlike onStreamAdded, a stream without attributes is still reported here, with no
            // userid and with the camera flags read as false.
            boolean hasAttributes = remoteStream.getAttributes() != null;
            String userid = hasAttributes ? remoteStream.getAttributes().get("userid") : null;
            if (!(remoteStream instanceof RemoteScreenStream)) {
                boolean hasVideo = hasAttributes && Boolean.valueOf(remoteStream.getAttributes().get("video"));
                boolean hasAudio = hasAttributes && Boolean.valueOf(remoteStream.getAttributes().get("audio"));
                stream.setHasVideo(hasVideo);
                stream.setHasAudio(hasAudio);
            } else {
                stream.setHasVideo(true);
                stream.setHasAudio(false);
            }
            stream.setUserid(userid);
            stream.setStream(remoteStream);
            // Same own-stream check as onStreamAdded, so observer can tell when its own published
            // stream is removed.
            stream.setRemoteIsLocal(localStream != null && remoteStream.getId().
                    equals(localStream.getId()));
            if (observer != null) observer.onStreamRemoved(stream);
        }

        @Override
        public void onStreamError(final Stream stream, final WoogeenException e) {
            // Forwards only the stream id and the error message.
            if (observer != null) observer.onStreamError(stream.getId(), e.getMessage());
        }

        /**
         * Empty and final, so user joins are ignored.
         */
        @Override
        public final void onUserJoined(User user) {
        }

        /**
         * Empty and final, so user departures are ignored.
         */
        @Override
        public final void onUserLeft(User user) {
        }

        /**
         * Empty and final, so chat messages are ignored.
         */
        @Override
        public final void onMessageReceived(String from, String message, boolean isPrivate) {
        }

        /**
         * Passes a server disconnect on to observer when one is set.
         */
        @Override
        public void onServerDisconnected() {
            if (observer != null) {
                observer.onServerDisconnected();
            }
        }

    }

    /**
     * Only calls that report isExecuted are cancelled, but the list is cleared in every case, so
     * calls skipped here can no longer be cancelled later.
     */
    public void cancelAllRequest() {
        for (EasyCall call : calls) {
            if (call.isExecuted()) call.cancel();
        }
        calls.clear();
    }

    /**
     * Always posts, even on the main thread, so callbacks run on a later turn of the main loop,
     * never inside the calling method.
     */
    private void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

}

/*
 * Runs one interactive classroom room session behind a lazily built shared instance: login fetches
 * a join token over HTTP, joinRoom queues the media join onto a background "Room Thread" handler,
 * and a successful join opens the socket of the SocketEvent base with a URL built from
 * interactBean. The protected socket handlers parse JSON, update interactBean, roomContext and the
 * stream lists, then call whichever optional listeners the setOn* methods installed. Remote
 * streams announced by the atlas observer are matched to online users, offered through
 * subscribeRemoteStreams and moved to subscribedStreams once subscribed. leaveRoom and releaseAll
 * drop the room state, and whiteboard data reaches the IDocView on the main looper.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.LocalStreamConfig;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.ChatPublic;
import com.bokecc.sskt.bean.Count;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.bean.Room;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SpeakRotate;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.LinePoint;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.net.NetStatusData;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.NetUtil;
import com.bokecc.sskt.net.Observer;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

@NBSInstrumented
public class CCInteractSession extends SocketEvent {

    /**
     * Lazily created shared session. It is volatile so that the double-checked locking in
     * getInstance hands other threads a fully constructed object rather than a half-initialised
     * one.
     */
    private static volatile CCInteractSession instance;

    static final String TAG = CCInteractSession.class.getSimpleName();

    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";

    /**
     * Role codes kept in userRole by login. Most actions compare userRole with PRESENTER or TALKER
     * and report a permission failure through the callback instead of calling the server, so
     * AUDITOR passes some checks written as "not TALKER" and fails those written as "must be
     * PRESENTER".
     */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;

    @IntDef({PRESENTER, TALKER, AUDITOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {

    }

    /**
     * Template codes are distinct bits (1, 2, 4 and 16), so they could be combined with OR, but
     * this class only compares a single value, for example against TEMPLATE_SINGLE.
     */
    public static final int TEMPLATE_SPEAK = 0x1;
    public static final int TEMPLATE_SINGLE = 0x2;
    public static final int TEMPLATE_TILE = 0x4;
    public static final int TEMPLATE_DOUBLE_TEACHER = 0x10;

    @IntDef({TEMPLATE_SPEAK, TEMPLATE_SINGLE, TEMPLATE_TILE, TEMPLATE_DOUBLE_TEACHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Template {

    }

    /**
     * Media mode as held in interactBean. toggleVideo refuses to act while it is MEDIA_MODE_AUDIO,
     * and initCameraStream starts a talker's stream with video disabled when passed 0.
     */
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    @IntDef({MEDIA_MODE_AUDIO, MEDIA_MODE_BOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaMode {

    }

    /**
     * Lianmai status values. The socket handlers compare each user's previous status
     * (getLianmaiStatusPre) with the current one, and the pair, for example MAI_ING then IDLE or
     * IDLE then INVITE_MAI, decides which listener fires and whether a stream is added or removed.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;

    @IntDef({LIANMAI_STATUS_IDLE, LIANMAI_STATUS_IN_MAI, LIANMAI_STATUS_UP_MAI, LIANMAI_STATUS_MAI_ING, LIANMAI_STATUS_INVITE_MAI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiStatus {

    }

    /**
     * Lianmai modes, with no value 2. LIANMAI_MODE_FREE makes invite, cancel-invite,
     * certainHandup, refuse and accept fail locally, while handup is allowed only in
     * LIANMAI_MODE_AUTO.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    public static final int LIANMAI_MODE_AUTO = 3;

    @IntDef({LIANMAI_MODE_FREE, LIANMAI_MODE_NAMED, LIANMAI_MODE_AUTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiMode {

    }

    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    @IntDef({ROTATE_STATUS_CLOSE, ROTATE_STATUS_OPEN, ROTATE_STATUS_MODIFY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RotateStatus {

    }


    public static final int PLATFORM_NETWORK = 0x01;
    public static final int PLATFORM_ATLAS = 0x02;
    public static final int PLATFORM_PUSHER = 0x03;

    public static final int MOBILE = 1;
    public static final int PC = 0;

    @IntDef({PC, MOBILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatForm {
    }

    /**
     * Preset bitrate values for the BitrateLevel annotation. changeRoomStudentBitrate and
     * changeRoomTeacherBitrate take a plain int and pass it to the server unchanged.
     */
    public static final int Bitrate_Level1 = 100;
    public static final int Bitrate_Level2 = 200;
    public static final int Bitrate_Level3 = 300;
    public static final int Bitrate_Level4 = 500;
    public static final int Bitrate_Level5 = 1000;


    @IntDef({Bitrate_Level1, Bitrate_Level2, Bitrate_Level3, Bitrate_Level4, Bitrate_Level5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitrateLevel {
    }

    /**
     * Source codes handed to OnServerListener.onDisconnect. netStatusObserver passes 1 and 2, and
     * the ExternalConfig built in initNetListener passes its own errCode through unchanged.
     */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectSrc {

    }

    /**
     * Application context taken from the SDK singleton in the constructor. It is passed to every
     * InteractHttpApi call and is used to register and unregister the network broadcast receiver.
     */
    Context mContext;
    /**
     * Whiteboard target set by setDocView and cleared by clearRoomState. The page-change and draw
     * socket handlers and DrawHandler check it for null, so drawing stops quietly once the room is
     * left.
     */
    private IDocView docView;
    /**
     * Ids of users who answered the current roll call. RollCallListListener empties it,
     * AnswerRollCallListener appends each new id once, and getStudentNamedList returns this same
     * list object rather than a copy.
     */
    private ArrayList<String> namedUserIds = new ArrayList<>();
    /**
     * Last roll-call start parsed from the socket. studentNamed needs it to be non-null to answer,
     * and stoplistener clears it when the class stops.
     */
    private NamedInfo namedInfo;

    /**
     * Initialises the renderer with the EGL context of the current atlas client; a null renderer
     * is ignored. joinRoom builds a new client, and so a new eglBase, after leaveRoom or
     * releaseAll, so renderers initialised earlier still hold the previous client's context.
     */
    public void initSurfaceContext(CCSurfaceRenderer renderer) {
        if (renderer != null) {
            renderer.init(eglBase.getEglBaseContext(), null);
        }
    }

    /**
     * Same as the one-argument form, but also hands the renderer-events listener to renderer.init
     * so the caller hears the renderer's own events.
     */
    public void initSurfaceContext(CCSurfaceRenderer renderer, RendererCommon.RendererEvents events) {
        if (renderer != null) {
            renderer.init(eglBase.getEglBaseContext(), events);
        }
    }


    /**
     * checkInit runs first, so an uninitialised SDK throws InitializeException before any client
     * or thread is created. The room thread serialises join, leave and publish work, the draw
     * handler uses the main looper for IDocView calls, and the stream lists are copy-on-write so
     * socket and atlas callbacks can iterate them while other threads add or remove entries.
     */
    public CCInteractSession() {
        checkInit();
        mContext = CCInteractSDK.getInstance().getContext();
        gagedAuditors = new ArrayList<>();
        atlasClient = new CCAtlasClient(mContext);
        atlasClient.addAtlasObserver(atlasObserver);
        eglBase = atlasClient.getEglBase();
        final HandlerThread roomThread = new HandlerThread("Room Thread");
        roomThread.start();
        roomHandler = new RoomHandler(roomThread.getLooper());
        drawHandler = new DrawHandler(Looper.getMainLooper());
        subscribedStreams = new CopyOnWriteArrayList<>();
        publishedStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        notifiedStreams = new CopyOnWriteArrayList<>();
        subscribeRemoteStreams = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking: the unsynchronised read keeps later calls cheap, and the second read
     * inside the lock stops two threads from each building a session. If the constructor throws
     * InitializeException, instance stays null and the next call tries again.
     */
    public static CCInteractSession getInstance() {
        if (instance == null) {
            synchronized (CCInteractSession.class) {
                if (instance == null) {
                    instance = new CCInteractSession();
                }
            }
        }
        return instance;
    }

    /**
     * Guards every entry point that needs the SDK context. It only checks that
     * CCInteractSDK.getInstance() is not null and throws InitializeException otherwise.
     */
    private void checkInit() {
        if (CCInteractSDK.getInstance() == null) {
            throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }

    /**
     * Stores the view, then fetches the saved whiteboard history and replays it. Because the
     * request reads interactBean's user session id, it must be called after the room bean is set,
     * or it throws before any request is sent.
     */
    public void setDocView(IDocView docView) {
        this.docView = docView;
        InteractHttpApi.getDrawHistory(mContext, loginUserId, roomId, interactBean
                .getUserSessionId(), new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body is parsed as a JSON object twice, once for lastStep and once for
                    // result. A lastStep of -1 means there is no history, and the method returns
                    // without drawing or changing the background.
                    int lastStep = NBSJSONObjectInstrumentation.init(result).getInt("lastStep");
                    if (lastStep == -1) return;
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result).getJSONObject("result");
                    JSONArray array = new JSONArray();
                    JSONArray value = jsonObject.getJSONArray("value");
                    // Only the first lastStep entries are replayed. With lastStep 3 and a value
                    // array of 5 entries, entries 0, 1 and 2 are copied; if value held fewer than
                    // lastStep entries, value.get throws JSONException, which is caught and
                    // printed, and nothing is drawn.
                    for (int i = 0; i < lastStep; i++) {
                        array.put(value.get(i));
                    }
                    // The background is set first from the last replayed entry, and only then are
                    // the strokes posted to the main thread, so they are drawn over the page they
                    // belong to.
                    drawHistory(array);
                    postDrawContent(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Uses the last entry of the history array as the current page and sets it as the document
     * background. An empty array does nothing. This runs on the HTTP callback thread directly, not
     * through drawHandler, and it reads docView without a null check.
     */
    void drawHistory(JSONArray array) throws JSONException {
        if (array.length() > 0) {
            JSONObject object = (JSONObject) array.get(array.length() - 1);
            PageInfo info = new PageInfo();
            info.setHistoryPageInfo(object);
            docView.setDocBackground(info);
        }
    }

    /**
     * Posts the whole history array to DrawHandler with what 0. DrawHandler picks the drawContent
     * overload by the type of msg.obj, not by what, so the array form is what matters here.
     */
    void postDrawContent(JSONArray array) throws JSONException {
        Message message = new Message();
        message.obj = array;
        message.what = 0;
        drawHandler.sendMessage(message);
    }

    /**
     * A null or empty roomId falls back to the session's own room id. The doc server address comes
     * from interactBean, so the room bean must be set. A parse failure of the reply is reported
     * through onFailure with the exception message.
     */
    public void getRoomDoc(@Nullable String roomId, @NonNull String docId, final AtlasCallBack<DocInfo> callBack) {
        String tempRoomId = TextUtils.isEmpty(roomId) ? this.roomId : roomId;
        InteractHttpApi.getRoomDoc(mContext, interactBean.getDocServer(), tempRoomId, docId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    DocInfo docInfo = JsonUtil.parseDocInfo(result);
                    if (callBack != null) {
                        callBack.onSuccess(docInfo);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    /**
     * Presenter only: other roles get an immediate permission failure without any request. Both
     * JSON errors and the parser's ApiException are turned into onFailure with the exception
     * message.
     */
    public void getRoomDocs(@Nullable String roomId, final AtlasCallBack<RoomDocs> callBack) {
        if (userRole != PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        String tempRoomId = TextUtils.isEmpty(roomId) ? this.roomId : roomId;
        InteractHttpApi.getRoomDocs(mContext, interactBean.getDocServer(), tempRoomId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    RoomDocs roomDocs = JsonUtil.parseRoomDocs(result);
                    if (callBack != null) {
                        callBack.onSuccess(roomDocs);
                    }
                } catch (JSONException | com.bokecc.sskt.exception.ApiException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    /**
     * Presenter only, with the same empty-roomId fallback as getRoomDocs. The reply body is
     * ignored, and success is reported as onSuccess(null).
     */
    public void delDoc(String roomId, String fileId, final AtlasCallBack<Void> callBack) {
        if (userRole != PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        roomId = TextUtils.isEmpty(roomId) ? this.roomId : roomId;
        InteractHttpApi.delDoc(mContext, interactBean.getDocServer(), roomId, fileId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    /**
     * Needs no login or room bean, only the SDK context. On success it hands back the reply's
     * "desc" string, and a reply without that field becomes onFailure.
     */
    public void getRoomMsg(String platformId, final AtlasCallBack<String> callBack) {
        InteractHttpApi.getRoomMsg(mContext, platformId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    String desc = NBSJSONObjectInstrumentation.init(result).getString("desc");
                    if (callBack != null) {
                        callBack.onSuccess(desc);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });

    }


    //登录接口，登录成功后才能使用接口，否则导致异常
    public void login(String rmId, String loginId, int role, String userName, String roomPwd, final OnLoginStatusListener onLoginStatusListener) {
        // Rejects an empty room id, login id or user name, and for PRESENTER also an empty room
        // password, all with the same failure message and no request sent. The room id, login id
        // and role are stored and the previous room state is reset before the request, so they
        // change even if the login then fails.
        checkInit();
        if (TextUtils.isEmpty(rmId) || TextUtils.isEmpty(loginId) || TextUtils.isEmpty(userName)) {
            if (onLoginStatusListener != null) {
                onLoginStatusListener.onFailed("Available parameters");
            }
            return;
        }
        if (role == PRESENTER) {
            if (TextUtils.isEmpty(roomPwd)) {
                if (onLoginStatusListener != null) {
                    onLoginStatusListener.onFailed("Available parameters");
                }
                return;
            }
        }
        roomId = rmId;
        loginUserId = loginId;
        userRole = role;
        resetRoomState();
        InteractHttpApi.login(mContext, rmId, loginId, role, userName, roomPwd, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                // The whole reply body is kept as the join token; RoomHandler's DO_JOIN passes it
                // to atlasClient.join, so joinRoom only works after this success.
                joinToken = result;
                if (onLoginStatusListener != null) {
                    onLoginStatusListener.onSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (onLoginStatusListener != null) {
                    onLoginStatusListener.onFailed(msg);
                }
            }
        });
    }

    /**
     * Resets the room bean, room context, timestamp gate and all stream lists, closes the local
     * camera stream and releases the socket before a new login. Unlike clearRoomState it keeps
     * atlasClient, docView, gagedAuditors and the capture settings fps, cameraType and resolution.
     */
    private void resetRoomState() {
        roomContext = null;
        interactBean = null;
        // -1 lets the first room context after login pass the timestamp check in
        // RoomContextListener, because any received timestamp of 0 or more is greater.
        lastRoomTimestamp = -1;
        netReceiverRegistered = false;
        notifiedStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        subscribeRemoteStreams.clear();
        publishedStreams.clear();
        closeLocalCameraStream();
        release2();
    }

    /**
     * Guarded by netReceiverRegistered, so calling it again while registered does nothing. Each
     * registration builds a fresh NetStatusReceive, links netStatusObserver to it and listens for
     * connectivity, Wi-Fi state and network state broadcasts.
     */
    final void registerNetReceiver() {
        if (!netReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            netStatusReceiver = new NetStatusReceive();
            netStatusReceiver.registerNetStatusReceiver(netStatusObserver);
            mContext.registerReceiver(netStatusReceiver, intentFilter);
            netReceiverRegistered = true;
        }
    }

    /**
     * Reverses registerNetReceiver in the opposite order and drops the receiver, so the next
     * registerNetReceiver builds a new one. Does nothing when the flag says it is not registered.
     */
    private void unregisterNetReceiver() {
        if (netReceiverRegistered) {
            mContext.unregisterReceiver(netStatusReceiver);
            netStatusReceiver.unregisterNetStatusReceiver(netStatusObserver);
            netStatusReceiver = null;
            netReceiverRegistered = false;
        }
    }


    /**
     * Unlike leaveRoom, this leaves through the client directly on the calling thread, with no
     * callback, instead of queueing DO_LEAVE. atlasClient ends up null, so the next joinRoom
     * builds a new client and a new eglBase.
     */
    public void releaseAll() {
        if (atlasClient != null) {
            closeLocalCameraStream();
            atlasClient.leave(null);
            atlasClient = null;
        }
        clearRoomState();
    }

    //进入房间
    public void joinRoom(AtlasCallBack callBack) {
        // Reuses the current client, or builds a new one after leaveRoom or releaseAll,
        // registering atlasObserver on it and taking its eglBase. The actual join runs later on
        // the room thread and needs the joinToken from a successful login.
        if (atlasClient != null) {
            postJoin(callBack);
        } else {
            atlasClient = new CCAtlasClient(mContext);
            atlasClient.addAtlasObserver(atlasObserver);
            eglBase = atlasClient.getEglBase();
            postJoin(callBack);
        }
        // Cleared after the join is queued. The join itself finishes asynchronously, and this flag
        // only decides whether network and socket callbacks are reported to serverListener.
        leftRoom = false;
    }

    //退出房间
    public void leaveRoom(AtlasCallBack callBack) {
        // Set before anything else, so network and reconnect callbacks that arrive while the leave
        // is in progress are dropped instead of being reported to serverListener.
        leftRoom = true;
        if (atlasClient != null) {
            postLeave(callBack);
        }
        // Local state is cleared right after the leave is queued, not when it completes. The
        // queued DO_LEAVE carries the client it was posted with, so it still leaves after this
        // call sets atlasClient to null.
        clearRoomState();
    }

    /**
     * Full teardown shared by leaveRoom and releaseAll: closes the local camera, releases the
     * socket, unregisters the network receiver, empties every list and puts the capture settings
     * back to their defaults of 15 fps, front camera and resolution 1.
     */
    private void clearRoomState() {
        closeLocalCameraStream();
        release2();
        unregisterNetReceiver();
        gagedAuditors.clear();
        notifiedStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        subscribeRemoteStreams.clear();
        publishedStreams.clear();
        roomContext = null;
        interactBean = null;
        docView = null;
        lastRoomTimestamp = -1;
        netReceiverRegistered = false;
        fps = 15;
        cameraType = LocalCameraStreamParameters.CameraType.FRONT;
        resolution = 1;
        if (atlasClient != null) {
            atlasClient = null;
        }
    }

    /**
     * Result callback used across the public API. Many wrappers pass null on success because the
     * server reply is not used, and failures carry either a server message or a fixed local
     * message.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result result);

        void onFailure(String msg);
    }

    /**
     * The join callback rides in msg.obj and is read back by RoomHandler when it handles DO_JOIN.
     */
    private void postJoin(AtlasCallBack callBack) {
        Message joinMessage = new Message();
        joinMessage.what = RoomHandler.DO_JOIN;
        joinMessage.obj = callBack;
        roomHandler.sendMessage(joinMessage);
    }

    /**
     * Packs the callback at index 0 and the current client at index 1; DO_LEAVE reads them back in
     * that order.
     */
    private void postLeave(AtlasCallBack callBack) {
        Message leaveMessage = new Message();
        leaveMessage.what = RoomHandler.DO_LEAVE;
        leaveMessage.obj = new Object[]{callBack, atlasClient};
        roomHandler.sendMessage(leaveMessage);
    }

    /**
     * Reports the streams of users who left. It needs both the old and the new online lists; with
     * a null or empty old list it returns at once.
     */
    private void removeOfflineStreams(ArrayList<User> oldOnline) {
        if (roomContext == null || roomContext.getOnLineUsers() == null || oldOnline == null || oldOnline.size() <= 0) {
            return;
        }
        for (User user : oldOnline) {
            // contains relies on User.equals. The status is read from the old User object, so only
            // users who were MAI_ING in the previous list count. For example, if user u1 was
            // MAI_ING and is missing from the new list, u1's first notified stream is removed and
            // onStreamRemoved fires once.
            if (!roomContext.getOnLineUsers().contains(user) && user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                for (SubscribeRemoteStream subscribeRemoteStream : notifiedStreams) {
                    if (subscribeRemoteStream.getUserId().equals(user.getUserId())) {
                        notifiedStreams.remove(subscribeRemoteStream);
                        if (notifyStreamListener != null) {
                            notifyStreamListener.onStreamRemoved(subscribeRemoteStream);
                        }
                        break;
                    }
                }
            }
        }
    }

    // platformType 为 0 时按流处理（atlas），否则按用户处理（推流平台）
    synchronized void removeStreamFor(int platformType, CCStream stream, User user) {
        // Removes one stream from the shared lists, reached either from an atlas removal
        // (platformType 0, keyed by stream) or from a lianmai status change (other values, keyed
        // by user). It is synchronized together with addSubscribeStream so that adding and
        // removing entries do not interleave.
        if (platformType != 0) {
            String streamId = null;
            // User path: the user's notified entry supplies the stream id, which is then used to
            // drop the matching published and subscribable streams.
            for (int i = 0; i < notifiedStreams.size(); i++) {
                SubscribeRemoteStream subscribeRemoteStream = notifiedStreams.get(i);
                if (subscribeRemoteStream.getUserId().equals(user.getUserId())) {
                    streamId = subscribeRemoteStream.getRemoteStream().getStreamId();
                    if (notifyStreamListener != null) {
                        notifiedStreams.remove(subscribeRemoteStream);
                        notifyStreamListener.onStreamRemoved(subscribeRemoteStream);
                    }
                    break;
                }
            }
            // streamId stays null when the user had no notified entry, and in that case
            // publishedStreams and subscribeRemoteStreams are left untouched.
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < publishedStreams.size(); i++) {
                    if (publishedStreams.get(i).getStreamId().equals(streamId)) {
                        publishedStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < subscribeRemoteStreams.size(); i++) {
                    if (streamId.equals(subscribeRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        subscribeRemoteStreams.remove(i);
                        break;
                    }
                }
            }
        } else {
            // Stream path: each list is searched by stream id, and only the first match in each
            // list is removed.
            for (int i = 0; i < publishedStreams.size(); i++) {
                if (publishedStreams.get(i).getStreamId().equals(stream.getStreamId())) {
                    publishedStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < subscribeRemoteStreams.size(); i++) {
                if (stream.getStreamId().equals(subscribeRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    subscribeRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < notifiedStreams.size(); i++) {
                SubscribeRemoteStream subscribeRemoteStream = notifiedStreams.get(i);
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                    if (notifyStreamListener != null) {
                        notifiedStreams.remove(subscribeRemoteStream);
                        notifyStreamListener.onStreamRemoved(subscribeRemoteStream);
                    }
                    break;
                }
            }
        }
    }

    // platformType 为 0 时按流处理（atlas），否则按用户处理（推流平台）
    final synchronized void addSubscribeStream(int platformType, CCStream stream, User user) {
        // Builds a SubscribeRemoteStream once both the media stream and its owner are known.
        // Nothing happens until roomContext holds an online list.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        // Atlas path: a stream id that is already notified is skipped, and otherwise every online
        // user whose streamId matches gets an entry copying their role, id, name, video, audio and
        // draw permissions and lock state.
        if (platformType == 0) {
            for (SubscribeRemoteStream subscribeRemoteStream : notifiedStreams) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                    return;
                }
            }
            for (User onlineUser : roomContext.getOnLineUsers()) {
                if (!TextUtils.isEmpty(onlineUser.getStreamId())) {
                    if (stream.getStreamId().equals(onlineUser.getStreamId())) {
                        SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                        subscribeRemoteStream.setRemoteStream(stream);
                        subscribeRemoteStream.setUserRole(onlineUser.getUserRole());
                        subscribeRemoteStream.setUserId(onlineUser.getUserId());
                        subscribeRemoteStream.setUserName(onlineUser.getUserName());
                        subscribeRemoteStream.setAllowVideo(onlineUser.getUserSetting().isAllowVideo());
                        subscribeRemoteStream.setAllowAudio(onlineUser.getUserSetting().isAllowAudio());
                        subscribeRemoteStream.setAllowDraw(onlineUser.getUserSetting().isAllowDraw());
                        subscribeRemoteStream.setLock(onlineUser.isLock());
                        subscribeRemoteStreams.add(subscribeRemoteStream);
                        // An entry is added to notifiedStreams only when a stream listener is
                        // installed, and notifiedStreams is what later calls check to skip streams
                        // already handled.
                        if (notifyStreamListener != null) {
                            LogUtil.i(TAG, "notify from atlas");
                            notifiedStreams.add(subscribeRemoteStream);
                            notifyStreamListener.onStreamAdded(subscribeRemoteStream);
                        }
                    }
                }
            }
        } else {
            // Pusher path: the user must carry a stream id, and the stream must already be in
            // publishedStreams. Either event can come first: if the atlas stream for id s1 arrives
            // before any user lists s1, nothing is added; when a later queue update shows that
            // user MAI_ING with s1, the entry is created here.
            if (!TextUtils.isEmpty(user.getStreamId())) {
                for (SubscribeRemoteStream subscribeRemoteStream : notifiedStreams) {
                    if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(user.getStreamId())) {
                        return;
                    }
                }
                for (CCStream ccStream : publishedStreams) {
                    if (user.getStreamId().equals(ccStream.getStreamId())) {
                        SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                        subscribeRemoteStream.setRemoteStream(ccStream);
                        subscribeRemoteStream.setUserRole(user.getUserRole());
                        subscribeRemoteStream.setUserId(user.getUserId());
                        subscribeRemoteStream.setUserName(user.getUserName());
                        subscribeRemoteStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                        subscribeRemoteStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                        subscribeRemoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                        subscribeRemoteStream.setLock(user.isLock());
                        subscribeRemoteStreams.add(subscribeRemoteStream);
                        if (notifyStreamListener != null) {
                            LogUtil.i(TAG, "notify from pusher");
                            notifiedStreams.add(subscribeRemoteStream);
                            notifyStreamListener.onStreamAdded(subscribeRemoteStream);
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onConnet() {
        if (serverListener != null) {
            serverListener.onConnect();
        }
    }

    @Override
    protected void onReconnecting() {
        if (serverListener != null) {
            serverListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect() {
        if (serverListener != null) {
            serverListener.onReconnect();
        }
    }

    @Override
    protected void chatmessagelistener(String args0) {
        // The self flag compares the sender's user id with interactBean's user id, so a message
        // echoed back from this user arrives with self set to true. A parse failure goes to
        // chatListener.onError.
        try {
            ChatPublic chatPublic = JsonUtil.parseChatMsg(args0);
            if (chatListener != null)
                chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(), chatPublic.getFrom().getUserId().equals(interactBean.getUserId()));
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void chatimagelistener(String args0) {
        // Image chat goes through the same listener and self check as text chat; only the parser
        // differs.
        try {
            ChatPublic chatPublic = JsonUtil.parseChatImageMessage(args0);
            if (chatListener != null)
                chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(), chatPublic.getFrom().getUserId().equals(interactBean.getUserId()));
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }

    }

    @Override
    protected void startlivelistener(String args0) {
        // liveState guards against repeated start events. The current time in milliseconds is
        // stored as a string in interactBean and is the base from which draw and page events
        // compute their time offset in seconds.
        if (liveState == 1) {
            return;
        }
        interactBean.setLiveTime(System.currentTimeMillis() + "");
        liveState = 1;
        if (classStatusListener != null) {
            classStatusListener.onStart();
        }
    }

    @Override
    protected void stoplistener(String args0) {
        // Ignored unless the class is live. Besides notifying the class and timer listeners, it
        // restores audio and video permission for the room bean and every online user.
        if (liveState == 0) {
            return;
        }
        namedInfo = null;
        liveState = 0;
        if (classStatusListener != null) {
            classStatusListener.onStop();
        }
        if (roomTimerListener != null) {
            roomTimerListener.onStop();
        }
        interactBean.getUserSetting().setAllowAudio(true);
        interactBean.getUserSetting().setAllowVideo(true);
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (User user : roomContext.getOnLineUsers()) {
            user.getUserSetting().setAllowAudio(true);
            user.getUserSetting().setAllowVideo(true);
            // For the local user only, the camera tracks are re-enabled and both listeners are
            // told with isPublish true; other users only have their stored settings changed.
            if (user.getUserId().equals(interactBean.getUserId())) {
                if (localStream != null) {
                    localStream.enableVideo();
                    localStream.enableAudio();
                }
                if (audioListener != null) {
                    audioListener.onAudio(user.getUserId(), true, true);
                }
                if (videoListener != null) {
                    videoListener.onVideo(user.getUserId(), true, true);
                }
            }
        }
    }

    @Override
    protected void roomusercountlistener(String args0) {
        // Forwards the class and audience counts; a parse failure is only printed and no listener
        // is called.
        try {
            Count count = JsonUtil.parseUserCount(args0);
            if (userCountListener != null) {
                userCountListener.onUpdate(count.getClassCount(), count.getAudienceCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void AnnouncementListener(String args0) {
        // Parse failures are passed to announcementListener.onError instead of being dropped.
        try {
            Announcement announcement = JsonUtil.parseAnnouncement(args0);
            if (announcementListener != null) {
                announcementListener.onAnnouncement(announcement);
            }
        } catch (JSONException e) {
            if (announcementListener != null) {
                announcementListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void RoomSettingListener(String args0) {
        // The change list is parsed before the settings are copied into interactBean, and
        // listeners are called afterwards, so each listener reads the new values from the bean.
        try {

            ArrayList<String> changes = JsonUtil.parseChangeAction(args0);
            JsonUtil.parseSetting(args0, interactBean);
            for (String change : changes) {
                switch (change) {
                    case "allow_chat":// 整个房间允许的聊天状态 改变
                        if (gagAllListener != null) {
                            gagAllListener.onGag(interactBean.isAollowChat());
                        }
                        break;
                    case "allow_speak":
                        // This return, like the one for a presenter under allow_audio, ends the
                        // whole method, so any change names later in the same list are not
                        // dispatched.
                        if (roomContext == null || roomContext.getOnLineUsers() == null) {
                            return;
                        }
                        for (User user : roomContext.getOnLineUsers()) {
                            if (interactBean.getUserId().equals(user.getUserId())) {
                                // Fires onDownMai for the local user when a change to allow_speak
                                // arrives while the local user is MAI_ING.
                                if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                                    if (notifyMaiStatusListener != null) {
                                        notifyMaiStatusListener.onDownMai();
                                    }
                                }
                            }
                        }
                        break;
                    case "allow_audio"://房间整体声音状态 改变
                        if (userRole == PRESENTER) {
                            return;
                        }
                        // While this flag is set, applyLocalSetting reports isPublish false to the
                        // audio and video listeners, which marks the change as coming from the
                        // room-wide setting. enableAudio(true) and disableAudio(true) still emit
                        // the user's own allow_audio and set ignoreAudioEvent.
                        changingAllowAudio = true;
                        if (interactBean.isAllAllowAudio()) {
                            enableAudio(true);
                        } else {
                            disableAudio(true);
                        }
                        changingAllowAudio = false;
                        break;
                    case "classtype"://房间连麦方式 改变
                        if (lianmaiModeListener != null) {
                            lianmaiModeListener.onUpdate(interactBean.getLianmaiMode());
                        }
                        break;
                    case "is_follow"://当前跟随用户是谁 改变
                        if (followListener != null) {
                            followListener.onFollow(interactBean.getFollowId());
                        }
                        break;
                    case "video_mode"://是纯音频还是音频 + 视频 改变
                        if (mediaModeListener != null) {
                            mediaModeListener.onUpdate(interactBean.getMediaMode());
                        }
                        break;
                    case "templatetype"://房间显示模式 改变
                        if (templateTypeListener != null) {
                            templateTypeListener.onTemplateUpdate(interactBean.getTemplate());
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void RoomContextListener(String args0) {
        try {
            // oldOnline keeps a reference to the previous list so removeOfflineStreams can compare
            // it with the list that parseRoomContext produces.
            ArrayList<User> oldOnline = null;
            if (roomContext != null) {
                oldOnline = roomContext.getOnLineUsers();
            }
            long time = JsonUtil.parseTimestamp(args0);
            // Contexts older than the last accepted queue update are ignored. lastRoomTimestamp is
            // only advanced by QueueMaiListener: after a queue update stamped 1000, a context
            // stamped 900 is skipped and one stamped 1200 is applied.
            if (time > lastRoomTimestamp) {
                roomContext = JsonUtil.parseRoomContext(args0, roomContext, interactBean);
                removeOfflineStreams(oldOnline);
                for (User user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(interactBean.getUserId())) {
                        if (user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI) {
                            // onUpMai fires for the local non-presenter when the status becomes
                            // UP_MAI from IDLE, IN_MAI or INVITE_MAI, and only if the user is not
                            // already marked isUpmai; it receives the previous status.
                            if ((user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE ||
                                    user.getLianmaiStatusPre() == LIANMAI_STATUS_IN_MAI ||
                                    user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI)) {
                                if (notifyMaiStatusListener != null && !user.isUpmai()) {
                                    notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                }
                            }
                        }
                    }
                    // 正在连麦 -> idle
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(interactBean.getUserId())) {
                        // onDownMai for MAI_ING to IDLE needs downMaiPending and a listener, and
                        // the flag is cleared before the call, so one pending request produces at
                        // most one callback.
                        if (user.getLianmaiStatus() == LIANMAI_STATUS_IDLE && user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING && downMaiPending) {
                            if (notifyMaiStatusListener != null) {
                                downMaiPending = false;
                                notifyMaiStatusListener.onDownMai();
                            }
                        }
                    }
                    // Every user currently MAI_ING is offered to the pusher path; entries already
                    // notified are skipped there, so repeated contexts do not add duplicates.
                    if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                        addSubscribeStream(1, null, user);
                    }
                }
                if (userListListener != null) {
                    userListListener.onUpdate(roomContext.getOnLineUsers());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void KickOutListener(String args0) {
        // A non-empty user id in the payload makes this session leave the room. kickOutListener
        // fires whether the leave succeeds or fails, so the UI always hears about the kick.
        try {
            String userId = JsonUtil.parseUserId(args0);
            if (!TextUtils.isEmpty(userId)) {
                leaveRoom(new AtlasCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (kickOutListener != null) {
                            kickOutListener.onKickOut();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (kickOutListener != null) {
                            kickOutListener.onKickOut();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void QueueMaiListener(String args0) {
        try {
            // Needs an existing room context, because the new online list is parsed against the
            // current one.
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            ArrayList<User> oldOnline = roomContext.getOnLineUsers();
            // The timestamp is recorded before parsing, which makes RoomContextListener ignore any
            // older full context that arrives after this update.
            lastRoomTimestamp = JsonUtil.parseTimestamp(args0);
            ArrayList<User> current = JsonUtil.parseOnLineUsers(args0, roomContext.getOnLineUsers());
            roomContext.setOnLineUsers(current);
            removeOfflineStreams(oldOnline);
            // For each user the order matters: streams of MAI_ING users are added first, then the
            // invite flag and invite events are handled, then streams of users who went from
            // MAI_ING to IDLE are removed, and finally the up and down callbacks run for the local
            // user.
            for (User user : current) {
                if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                    addSubscribeStream(1, null, user);
                }
                if (user.getUserId().equals(interactBean.getUserId()) && user.getLianmaiStatus() != LIANMAI_STATUS_INVITE_MAI) {
                    // inviteShowing is reset whenever the local user's status is anything but
                    // INVITE_MAI, which lets the next IDLE to INVITE_MAI transition show an invite
                    // again. Two updates both reporting IDLE to INVITE_MAI therefore call onInvite
                    // only once.
                    inviteShowing = false;
                }
                if (user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE && user.getLianmaiStatus() == LIANMAI_STATUS_INVITE_MAI && user.getUserId().equals(interactBean.getUserId())) {
                    if (!inviteShowing) {
                        inviteShowing = true;
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onInvite();
                        }
                    }
                }
                // The local user going from INVITE_MAI back to IDLE means the invite was
                // withdrawn, so onCancel fires; it does not depend on inviteShowing.
                if (user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI && user.getLianmaiStatus() == LIANMAI_STATUS_IDLE && user.getUserId().equals(interactBean.getUserId())) {
                    if (notifyInviteListener != null) {
                        notifyInviteListener.onCancel();
                    }
                }
                // Any user, not only the local one, who drops from MAI_ING to IDLE loses their
                // stream through the user-keyed path.
                if (user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING && user.getLianmaiStatus() == LIANMAI_STATUS_IDLE) {
                    removeStreamFor(1, null, user);
                }
                if (user.getUserRole() != PRESENTER && user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI) {
                        if ((user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE ||
                                user.getLianmaiStatusPre() == LIANMAI_STATUS_IN_MAI ||
                                user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI)) {
                            if (notifyMaiStatusListener != null && !user.isUpmai()) {
                                notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            }
                        }
                    }
                }
                // 正在连麦 -> idle
                if (user.getUserRole() != PRESENTER && user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getLianmaiStatus() == LIANMAI_STATUS_IDLE && user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING && downMaiPending) {
                        if (notifyMaiStatusListener != null) {
                            downMaiPending = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }
            }
            // The listener receives the same list object that was just stored in roomContext.
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdate(current);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void StartRollCallListener(String args0) {
        try {
            // namedInfo is kept for every role so that studentNamed can answer later, but only
            // talkers get receiveNamedListener with the duration.
            namedInfo = JsonUtil.parseNamedInfo(args0);
            if (userRole == TALKER) {
                if (receiveNamedListener != null) {
                    receiveNamedListener.onReceived(namedInfo.getDuration());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void RollCallListListener(String args0) {
        try {
            // A new roll-call result starts an empty answered list before the presenter's listener
            // learns whether the roll call was allowed and which ids were named.
            namedUserIds.clear();
            NamedResult namedResult = JsonUtil.parseNamedResult(args0);
            if (userRole == PRESENTER) {
                if (startNamedListener != null) {
                    startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void AnswerRollCallListener(String args0) {
        try {
            String id = JsonUtil.parseUserId(args0);
            // Each answerer is reported once. The listener receives the answered list before the
            // new id is appended: with [a] stored and b answering, it gets b and [a], and the list
            // becomes [a, b].
            if (!namedUserIds.contains(id)) {
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(id, namedUserIds);
                }
                namedUserIds.add(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void devicefaillistener(String args0) {
        try {
            // Reports the failing user's id and name; a malformed payload is dropped with no
            // callback.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(args0);
            if (publishErrorListener != null) {
                publishErrorListener.onError(jsonObject.getString("userid"), jsonObject.getString("name"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void PageChangeListener(String args0) {
        try {
            // The page background is set here directly on the socket callback's thread, not
            // through drawHandler, and only when a doc view is attached.
            if (docView != null) {
                LogUtil.e(TAG, args0);
                JSONObject value = NBSJSONObjectInstrumentation.init(args0).getJSONObject("value");
                PageInfo pageInfo = new PageInfo(value);
                docView.setDocBackground(pageInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void drawlistenerlistener(String args0) {
        try {
            // Only value.data is forwarded. It goes to the main thread as a single JSONObject with
            // what 1, which DrawHandler draws as one stroke.
            LogUtil.e(TAG, args0);
            if (docView != null) {
                Message message = new Message();
                message.obj = NBSJSONObjectInstrumentation.init(args0).getJSONObject("value").getJSONObject("data");
                message.what = 1;
                drawHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void usersettinglistener(String args0) {
        try {
            // The new setting replaces the whole setting object of the matching online user and,
            // for the local user, of interactBean.
            UserSettingResult userSettingResult = JsonUtil.parseUserSetting(args0);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (User user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userSettingResult.getUserId())) {
                        boolean lastChat = user.getUserSetting().isAllowChat();
                        boolean lastDraw = user.getUserSetting().isAllowDraw();
                        user.setUserSetting(userSettingResult.getUserSetting());
                        // A "reset" keeps the previous chat and draw permissions: if chat was off
                        // and the reset says on, chat stays off, while audio and video take the
                        // reset values.
                        if (userSettingResult.getChanged().equals("reset")) {
                            user.getUserSetting().setAllowChat(lastChat);
                            user.getUserSetting().setAllowDraw(lastDraw);
                        }
                        break;
                    }
                }
            }
            if (interactBean.getUserId().equals(userSettingResult.getUserId())) {
                boolean lastChat = interactBean.getUserSetting().isAllowChat();
                boolean lastDraw = interactBean.getUserSetting().isAllowDraw();
                interactBean.setUserSetting(userSettingResult.getUserSetting());
                if (userSettingResult.getChanged().equals("reset")) {
                    interactBean.getUserSetting().setAllowChat(lastChat);
                    interactBean.getUserSetting().setAllowDraw(lastDraw);
                }
            }
            // Dispatch runs after the stored settings are updated. "reset" applies both audio and
            // video with isInit true, and single allow_audio or allow_video changes apply with
            // isInit false.
            switch (userSettingResult.getChanged()) {
                case "allow_chat":
                    // 当前用户被禁言状态 改变
                    if (gagOneListener != null) {
                        gagOneListener.onGagOne(userSettingResult.getUserId(), userSettingResult.getUserSetting().isAllowChat());
                    }
                    break;
                case "allow_draw":
                    // 当前用户涂鸦状态 改变
                    if (authDrawListener != null) {
                        authDrawListener.onAuth(userSettingResult.getUserId(), userSettingResult.getUserSetting().isAllowDraw());
                    }
                    break;
                case "reset":
                    applyAudioSetting(userSettingResult, true);
                    applyVideoSetting(userSettingResult, true);
                    break;
                case "hand_up"://当前用户举手状态 改变
                    if (handupListener != null) {
                        handupListener.onHandup(userSettingResult.getUserId(), userSettingResult.getUserSetting().isHandUp());
                    }
                    break;
                case "allow_audio"://当前用户声音状态 改变
                    applyAudioSetting(userSettingResult, false);
                    break;
                case "allow_video"://当前用户视频状态 改变
                    applyVideoSetting(userSettingResult, false);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void locklistener(String args0) {
        try {
            // The listener is told before local state changes. Both the room bean, for the local
            // user, and every online entry with that id get the new lock flag; roomContext must be
            // set here, since its online list is iterated directly.
            JSONObject lockObject = JsonUtil.parseLockData(args0);
            String userId = lockObject.getString("id");
            boolean isLock = lockObject.getBoolean("lock");
            if (lockListener != null) {
                lockListener.onLock(userId, isLock);
            }
            //当前用户被锁定状态 改变
            if (interactBean.getUserId().equals(userId)) {
                interactBean.setLock(isLock);
            }
            for (User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userId)) {
                    user.setLock(isLock);
                }
            }
        } catch (JSONException e) {

        }

    }

    @Override
    protected void teatcherdownlistener() {
        if (teacherDownListener != null) {
            teacherDownListener.onTeacherDown();
        }
    }

    @Override
    protected void roomtimerlistener(String args0) {
        try {
            // The two parsed values are passed as sTime and eTime; a negative second value means
            // the timer is stopped and onStop is called instead.
            long[] time = JsonUtil.parseRoomTimer(args0);
            if (roomTimerListener != null) {
                if (time[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(time[0], time[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startanswerlistener(String args0) {
        try {
            // Vote start, stop and result events all go to rollCallListener, not to the roll-call
            // named listeners.
            Vote vote = JsonUtil.parseVote(args0);
            if (rollCallListener != null) {
                rollCallListener.onStart(vote);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopanswerlister(String args0) {
        try {
            String voteId = JsonUtil.parseVoteId(args0);
            if (rollCallListener != null) {
                rollCallListener.onStop(voteId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void answerresultlistener(String args0) {
        try {
            VoteResult result = JsonUtil.parseVoteResult(args0);
            if (rollCallListener != null) {
                rollCallListener.onResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void routerlistener(String args0) {
        try {
            // Parsed once as an object for field access and again for the command name. Every
            // exception, not only JSON errors, is caught and logged at error level.
            JSONObject js = NBSJSONObjectInstrumentation.init(args0);
            String cmd = JsonUtil.parseRouterAction(args0);
            switch (cmd) {
                case "video_scale":
                    // video_scale maps the payload's stream id to the first online user with that
                    // stream id and reports that user's id with the scale type.
                    JSONObject out = new JSONObject();
                    out.put("type", js.getString("type"));
                    out.put("streamid", js.getString("streamid"));
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        break;
                    }
                    for (User user : roomContext.getOnLineUsers()
                            ) {
                        if (user.getStreamId().equals(out.getString("streamid"))) {
                            if (videoControlListener != null)
                                videoControlListener.OnVideoControl(user.getUserId(), out.getString("type"));
                            break;
                        }
                    }
                    break;
                case "avMedia":
                    // avMedia forwards type, handler and msg. When msg is missing or the literal
                    // string "null", put with a null value removes the key under org.json, so the
                    // listener receives an object without msg.
                    JSONObject mediaEvent = new JSONObject();
                    mediaEvent.put("type", js.getString("type"));
                    mediaEvent.put("handler", js.getString("handler"));
                    if (!js.has("msg")) {
                        mediaEvent.put("msg", null);
                    } else {
                        if (js.getString("msg").equals("null")) {
                            mediaEvent.put("msg", null);
                        } else {
                            mediaEvent.put("msg", js.getJSONObject("msg"));
                        }
                    }
                    if (interludeMediaListener != null) interludeMediaListener.onInterlude(mediaEvent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "call: [ " + e.toString() + " ]");
        }
    }

    public CCInteractBean getInteractBean() {
        // This and the getters below share one precondition: checkInit, then InitializeException
        // until interactBean is set, so none of them can be used between login and the room bean
        // being set, or after leaveRoom.
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean;
    }

    public Room getRoom() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getRoom();
    }

    public String getPushUrl() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getPushUrl();
    }

    public String getUserName() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getUserName();
    }

    public String getUserIdInPusher() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getUserId();
    }

    public long getInitStartTime() {//加入房间时用
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getStartTime();
    }

    public long getInitLastTime() {//加入房间时用
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getLastTime();
    }

    public boolean isAllowAudio() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getUserSetting().isAllowAudio();
    }

    public boolean isAllowVideo() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getUserSetting().isAllowVideo();
    }

    public boolean isAllowDraw() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getUserSetting().isAllowDraw();
    }

    public boolean isLock() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.isLock();
    }

    public boolean isRoomGag() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // The room bean stores whether chat is allowed, so the gag state is its negation.
        return !interactBean.isAollowChat();
    }

    public SpeakRotate getSpeakRotate() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getSpeakRotate();
    }

    public boolean isAllAllowAudio() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.isAllAllowAudio();
    }

    public boolean isGag() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // A presenter is never reported as gagged; other roles are gagged when their own chat
        // permission is off.
        return userRole != PRESENTER && !interactBean.getUserSetting().isAllowChat();
    }

    public boolean isAuditorGag(String id) {
        // Only reflects gags and ungags this session sent through gagOne; it does not read server
        // state, and clearRoomState empties it.
        return gagedAuditors.contains(id);
    }

    public boolean isRoomLive() {
        // liveState is 1 after a start event and 0 after a stop event, and it starts at the int
        // default 0.
        return liveState == 1;
    }

    public void detachLocalCameraStram(CCSurfaceRenderer view) throws StreamException {
        // Does nothing without a local stream; otherwise the renderer is detached from the local
        // camera stream.
        if (localStream != null) {
            localStream.detach(view);
        }
    }


    /**
     * Get connection stats of a remote stream.
     *
     * @param remoteStream the remote stream which stats will be returned.
     * @param callback     the callback which return the Connectionstat.
     */
    public void getConnectionStats(SubscribeRemoteStream remoteStream, AtlasCallBack<ConnectionStatsWrapper> callback) {
        // Without a stream or a client the call returns without touching the callback. Results are
        // adapted by ConnectionStatsCallback.
        if (remoteStream != null && atlasClient != null) {
            atlasClient.getConnectionStats(remoteStream.getRemoteStream(), new ConnectionStatsCallback(callback));
        }
    }

    public void attachLocalCameraStram(CCSurfaceRenderer view) throws StreamException {
        if (localStream != null) {
            // The mirror is set before attaching: on for the front camera, off for the back one.
            // The view must not be null when a local stream exists.
            view.setMirror(cameraType == LocalCameraStreamParameters.CameraType.FRONT);
            localStream.attach(view);
        }

    }

    public void closeLocalCameraStream() {
        // Both the stream and a client are needed, because the client destroys the stream; with no
        // client, localStream is left as it is.
        if (localStream != null && atlasClient != null) {
            atlasClient.destoryLocalStream();
            localStream = null;
        }
    }

    public int getTemplate() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getTemplate();
    }

    public int getRoomMaxStreams() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getRoomMaxMaiCount();
    }

    public int getRoomMaxMemberCount() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getVunionCount();
    }

    public int getTalkerBitrate() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getTalkerBitrate();
    }

    public int getPresenterBitrate() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getPresenterBitrate();
    }

    public int getshowExit() {
        // Unlike the other getters, this returns 0 before the room bean is set instead of
        // throwing.
        return interactBean == null ? 0 : interactBean.getShowExit();
    }

    public String getVideoZoom() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Maps the zoomed stream id to the owning user's id. It returns null without a room
        // context, when the id is the empty string, or when no online user owns it.
        String streamId = interactBean.getVideZoom();
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return null;
        }
        if (Objects.equals(streamId, "")) {
            return null;
        }
        for (User user : roomContext.getOnLineUsers()) {
            if (user.getStreamId().equals(streamId)) {
                return user.getUserId();
            }
        }
        return null;
    }

    @MediaMode
    public int getMediaMode() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getMediaMode();
    }

    @LianmaiMode
    public int getLianmaiMode() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getLianmaiMode();
    }

    private void checkChatAllowed() throws ChatMsgIllegalException {
        // Only talkers are checked. isRoomGag and isGag both throw InitializeException before the
        // room bean is set, and that exception is not caught by the senders.
        if (userRole == TALKER) {
            if (isRoomGag() || isGag()) {
                throw new ChatMsgIllegalException("当前用户被禁言或者直播间处于禁言状态");
            }
        }
    }

    public void sendPic(String url) {
        try {
            // Permission and empty-path errors, and JSON errors, all go to chatListener.onError
            // instead of being thrown.
            checkChatAllowed();
            sendImageMessage(url);
        } catch (ChatMsgIllegalException | JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }

    }

    public void getUserCount() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Only asks the server for counts; the answer arrives through roomusercountlistener and
        // the user count listener.
        emitUserCount();
    }

    @Nullable
    public ArrayList<User> getUserList() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Returns the live list held in roomContext, not a copy, or null before the first context.
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Returns the live list. Entries leave it when their subscription succeeds and return when
        // it is undone, so it holds the streams that can be subscribed now.
        return subscribeRemoteStreams;
    }

    public boolean docPageChange(String docId, String fileId, int totalPage, String imagePrefix, int pageNum) {
        try {
            // Presenter only. The time sent is whole seconds since the stored live time: with a
            // live time of "1000000" and now 1065000, the offset is 65.
            if (userRole != PRESENTER) {
                return false;
            }
            long nowTime = System.currentTimeMillis();
            long time = (nowTime - Long.valueOf(interactBean.getLiveTime())) / 1000;
            emitPageChange(docId, fileId, totalPage, imagePrefix, pageNum, time);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String teacherFollowUserID() {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        return interactBean.getFollowId();
    }

    public void changeMainStreamInSigleTemplate(String id, final AtlasCallBack<Void> callBack) {
        if (userRole != PRESENTER && (interactBean.getTemplate() != TEMPLATE_SINGLE)) {
            return;
        }
        // A null or empty id is sent as the empty string.
        id = TextUtils.isEmpty(id) ? "" : id;
        InteractHttpApi.changeMainStream(mContext, loginUserId, roomId, id, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    /**
     * Set region for a subscribed remote stream.
     *
     * @param streamID the stream id of the remote stream whose region should be set.
     */
    public void setRegion(String streamID) {
        // For non-talkers, the first subscribable stream with this id gets setRegion through the
        // client with no callback.
        if (userRole != TALKER) {

            for (SubscribeRemoteStream remoteStream : subscribeRemoteStreams) {
                if (remoteStream.getRemoteStream().getStreamId().equals(streamID)) {
                    atlasClient.setRegion(remoteStream.getRemoteStream(), null);
                    break;
                }
            }
        }
    }

    public void getPicUploadToken(final AtlasCallBack<PicToken> callBack) {
        // Uses the room bean's user id, so the room bean must be set; parse failures become
        // onFailure.
        InteractHttpApi.getPicUploadToken(mContext, interactBean.getUserId(), roomId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    PicToken picToken = JsonUtil.parsePicToken(result);
                    if (callBack != null) {
                        callBack.onSuccess(picToken);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    public void sendMsg(String msg) {
        try {
            // The text goes to sendChatMessage only after the permission check, and either check's
            // ChatMsgIllegalException goes to chatListener.onError.
            checkChatAllowed();
            sendChatMessage(msg);
        } catch (ChatMsgIllegalException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendLine(String fileName, int docId, String fileId, int startX, int startY, String color, float width, ArrayList<LinePoint> linePoints, String drawId) {
        try {
            // Passes the user's name, id and the stored live time, which sendLineDraw uses to
            // stamp the stroke in seconds since the class started.
            sendLineDraw(interactBean.getUserName(), interactBean.getUserId(), fileName, docId, fileId, startX, startY, color, width, linePoints, drawId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void undo(String fileName, int docId, String fileId, String drawId) {
        try {
            sendUndoDraw(interactBean.getUserId(), fileName, docId, fileId, drawId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String fileName, int docId, String fileId, String drawId) {
        try {
            sendClearDraw(interactBean.getUserId(), fileName, docId, fileId, drawId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendVoteSelected(String voteId, String userId, boolean isSingle, ArrayList<Integer> selects) {
        // Bad input is thrown rather than reported: an empty vote or user id, or an empty
        // selection, throws NullPointerException, and a single-choice vote with more than one
        // answer throws IllegalArgumentException, so [2] passes and [1, 3] fails.
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(userId)) {
            throw new NullPointerException("请检查参数");
        }
        if (selects == null || selects.size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        if (isSingle) {
            if (selects.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            }
        }
        try {
            emitVoteReply(voteId, userId, interactBean.getUserName(), isSingle, selects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrappers around a server call: the reply body is ignored and success is always reported
     * as onSuccess(null). The public setters below check live state and role before reaching them.
     */
    private void setMediaModeInner(int mediaMode, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.setMediaMode(mContext, loginUserId, roomId, mediaMode, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    private void setLianmaiModeInner(int lianmaiMode, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.setLianmaiMode(mContext, loginUserId, roomId, lianmaiMode, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    private void changeStudentBitrate(final int bitrate, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.changeStudentBitrate(mContext, loginUserId, roomId, bitrate, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    private void changeTeacherBitrate(final int bitrate, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.changeTeacherBitrate(mContext, loginUserId, roomId, bitrate, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    private void changeTemplateMode(int template, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.changeTemplateMode(mContext, loginUserId, roomId, template, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public boolean setMediaMode(@MediaMode int mediaMode, AtlasCallBack<Void> callBack) {
        // Refused while live and for non-presenters. True only means the request was sent; the
        // server's answer arrives through the callback.
        if (isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
        } else {
            if (userRole == PRESENTER) {
                setMediaModeInner(mediaMode, callBack);
                return true;
            } else {
                if (callBack != null) {
                    callBack.onFailure("没有权限");
                }
            }
        }
        return false;
    }

    public boolean setLianmaiMode(@LianmaiMode int lianmaiMode, AtlasCallBack<Void> callBack) {
        // Same gating and return rule as setMediaMode.
        if (isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
        } else {
            if (userRole == PRESENTER) {
                setLianmaiModeInner(lianmaiMode, callBack);
                return true;
            } else {
                if (callBack != null) {
                    callBack.onFailure("没有权限");
                }
            }
        }
        return false;
    }

    //修改学生视频码率
    public void changeRoomStudentBitrate(int bitrate, AtlasCallBack<Void> callBack) {
        // Same gating as setMediaMode but without a return value; the only signal is the callback.
        if (isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
        } else {
            if (userRole == PRESENTER) {
                changeStudentBitrate(bitrate, callBack);
            } else {
                if (callBack != null) {
                    callBack.onFailure("没有权限");
                }
            }
        }
    }

    //修改老师视频码率
    public void changeRoomTeacherBitrate(int bitrate, AtlasCallBack<Void> callBack) {
        // Same gating as changeRoomStudentBitrate, for the presenter's bitrate.
        if (isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
        } else {
            if (userRole == PRESENTER) {
                changeTeacherBitrate(bitrate, callBack);
            } else {
                if (callBack != null) {
                    callBack.onFailure("没有权限");
                }
            }
        }
    }

    public void rotateLockUser(String userId, final AtlasCallBack<Void> callBack) {
        // Only talkers are refused, so both presenter and auditor may lock. Locking and unlocking
        // use the same server call, with true here and false in rotateUnLockUser.
        if (userRole == TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        } else {
            InteractHttpApi.rotateLockUser(mContext, userId, roomId, true, new StringCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (callBack != null) {
                        callBack.onFailure(msg);
                    }
                }
            });
        }
    }

    public void rotateUnLockUser(String userId, final AtlasCallBack<Void> callBack) {
        if (userRole == TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        } else {
            InteractHttpApi.rotateLockUser(mContext, userId, roomId, false, new StringCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (callBack != null) {
                        callBack.onFailure(msg);
                    }
                }
            });
        }
    }

    //修改房间展示模式
    public void changeRoomTemplateMode(int mode, AtlasCallBack<Void> callBack) {
        // Presenter only; allowed while live, unlike the media and bitrate settings.
        if (userRole == PRESENTER) {
            changeTemplateMode(mode, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        }
    }

    public void setRoomName(@NonNull final String roomName, final AtlasCallBack<Void> callBack) {
        // The local room name changes only after the server confirms, so a failure leaves the bean
        // unchanged.
        InteractHttpApi.setRoomName(mContext, loginUserId, roomId, roomName, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                interactBean.getRoom().setRoomName(roomName);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void setRoomDesc(@NonNull final String roomDesc, final AtlasCallBack<Void> callBack) {
        InteractHttpApi.setRoomDesc(mContext, loginUserId, roomId, roomDesc, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                // The class intro in the room bean is updated only after the server confirms.
                interactBean.setClassIntro(roomDesc);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    //禁止全体聊天
    public void gagAll(AtlasCallBack<Void> callBack) {
        // Passes false, meaning chat is not allowed for the room.
        gagAllUsers(false, callBack);
    }

    private void gagAllUsers(final boolean isAllowChat, final AtlasCallBack<Void> callBack) {
        // Presenter only. The server's answer is the only result; the local room bean is not
        // changed here.
        if (userRole == PRESENTER) {
            InteractHttpApi.gagAll(mContext, loginUserId, roomId, isAllowChat, new StringCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (callBack != null) {
                        callBack.onFailure(msg);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        }
    }

    //开放全体聊天
    public void cancelGagAll(AtlasCallBack<Void> callBack) {
        gagAllUsers(true, callBack);
    }

    private boolean authDrawInner(boolean authDraw, String userId) {
        boolean result = false;
        // Presenter only. The role sent is "talker" if the id is found among the online users and
        // "audience" otherwise. True means the event was emitted, not that the server applied it,
        // and a JSON error makes it return false.
        if (userRole == PRESENTER) {
            if (TextUtils.isEmpty(userId)) {
                return result;
            }
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return result;
            }
            String role = "audience";
            for (User user : roomContext.getOnLineUsers()) {
                role = user.getUserId().equals(userId) ? "talker" : role;
            }
            try {
                switchAuthDraw(authDraw, userId, role);
                result = true;
            } catch (JSONException e) {
            }
        }
        return result;
    }

    //授权涂鸦
    public boolean authUserDraw(@NonNull String userId) {
        return authDrawInner(true, userId);
    }

    //解除授权涂鸦
    public boolean cancleAuthUserDraw(@NonNull String userId) {
        return authDrawInner(false, userId);
    }

    public boolean gagOne(boolean gag, @NonNull String userId) {
        int selfRole = userRole;
        try {
            // Presenter only, with the same role rule as authDrawInner. The local gag list is
            // updated right after the event is emitted, without waiting for the server's answer.
            if (selfRole == PRESENTER) {
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return false;
                }
                String remoteRole = "audience";
                for (User user : roomContext.getOnLineUsers()) {
                    remoteRole = user.getUserId().equals(userId) ? "talker" : remoteRole;
                }
                emitAllowChat(!gag, userId, remoteRole);
                if (gag) {
                    gagedAuditors.add(userId);
                } else {
                    gagedAuditors.remove(userId);
                }
                return true;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }

    public boolean kickUserFromRoom(@NonNull String userId) {
        // Presenter only. True means the kick event was sent; JSON errors are logged and give
        // false.
        if (userRole == PRESENTER) {
            try {
                emitKickOut(userId);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    //改变音频--是不是（禁音）
    public boolean toggleAudio(boolean isOpen, @NonNull String userId) {
        // Presenter only. Emits the target user's allow_audio; the change comes back through
        // usersettinglistener.
        if (userRole == PRESENTER) {
            try {
                emitAllowAudio(isOpen, userId);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    //改变视频--是不是（禁视频）
    public boolean toggleVideo(boolean isOpen, @NonNull String userId) {
        if (userRole == PRESENTER) {
            // getMediaMode throws before the room bean is set, and in audio-only mode the call
            // gives false without sending anything.
            if (getMediaMode() == MEDIA_MODE_AUDIO) return false;
            try {
                emitAllowVideo(isOpen, userId);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    //老师发起点到选择
    public boolean startNamed(long duration) {
        if (userRole == PRESENTER) {
            try {
                // Presenter only. emitStartNamed uses the presenter's user id for both the
                // publisher and the roll-call id.
                emitStartNamed(interactBean.getUserId(), duration);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    //学生接收老师点名之后发送应答
    public boolean studentNamed() {
        // Only a talker with a pending roll call may answer; the user's id and name go with the
        // ids taken from namedInfo.
        if (userRole == TALKER && namedInfo != null) {
            try {
                emitAnswerNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    public ArrayList<String> getStudentNamedList() {
        // Returns the live list object, which RollCallListListener empties and
        // AnswerRollCallListener fills.
        return namedUserIds;
    }

    public void allKickDownMai(final AtlasCallBack<Void> callBack) {
        // Sent as the login user with no local role or live check; the result comes only from the
        // server.
        InteractHttpApi.allKickDownMai(mContext, loginUserId, roomId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void changeRoomAudioState(boolean allow, final AtlasCallBack<Void> callBack) {
        // Sent as the login user with no local role check; the reply body is ignored.
        InteractHttpApi.changeRoomAudioState(mContext, loginUserId, roomId, allow, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    void sendChatMessage(String msg) throws ChatMsgIllegalException {
        // dealWithMsg from the base class runs first and may throw ChatMsgIllegalException, and
        // only then is the raw text emitted on chat_message.
        dealWithMsg(msg);
        emit("chat_message", msg);
    }

    void sendUndoDraw(String userId, String fileName, int docId, String fileId, String drawId, String time) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "draw");
        // time is whole seconds since the live time string. In the payload the docid field carries
        // fileId and the page fields carry the docId argument.
        object.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000);
        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("drawid", drawId);
        data.put("docid", fileId);
        data.put("page", docId);
        data.put("type", 9);

        value.put("fileName", fileName);
        value.put("page", docId);
        value.put("data", data);
        object.put("value", value);
        emit("draw", object.toString());
    }

    void sendClearDraw(String userId, String fileName, int docId, String fileId, String drawId, String time) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "draw");
        // Same layout as sendUndoDraw, differing only in the data type code.
        object.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000);
        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("drawid", drawId);
        data.put("docid", fileId);
        data.put("page", docId);
        data.put("type", 0);

        value.put("fileName", fileName);
        value.put("page", docId);
        value.put("data", data);
        object.put("value", value);
        emit("draw", object.toString());
    }

    void sendLineDraw(String viewerName, String viewerId, String fileName, int docId, String fileId, int startX, int startY, String color, float width, ArrayList<LinePoint> linePoints, String drawId, String time) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "draw");
        // The stroke's start x and y are written into the width and height fields, alpha is fixed
        // at 1, and points keep the order of linePoints.
        object.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000);
        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();

        JSONArray points = new JSONArray();

        data.put("alpha", 1);
        data.put("color", color);
        data.put("viewername", viewerName);
        data.put("viewerid", viewerId);
        data.put("drawid", drawId);
        data.put("docid", fileId);
        for (LinePoint point : linePoints) {
            JSONObject pointObj = new JSONObject();
            pointObj.put("x", point.x);
            pointObj.put("y", point.y);
            points.put(pointObj);
        }
        data.put("draw", points);
        data.put("height", startY);
        data.put("name", fileName);
        data.put("page", docId);
        data.put("thickness", width);
        data.put("type", 2);
        data.put("width", startX);

        value.put("fileName", fileName);
        value.put("page", docId);
        value.put("data", data);

        object.put("value", value);

        emit("draw", object.toString());
    }

    public void switchAuthDraw(boolean allow, String userId, String role) throws JSONException {
        // Adds the role and the allow_draw change name, then hands over to updateUserSetting with
        // the allow flag and the target user id.
        JSONObject object = new JSONObject();
        object.put("changed", "allow_draw");
        object.put("role", role);
        updateUserSetting(object, allow, userId);
    }

    void emitAllowChat(boolean allow, String userId, String role) throws JSONException {
        // Same pattern as switchAuthDraw with the allow_chat change name.
        JSONObject object = new JSONObject();
        object.put("changed", "allow_chat");
        object.put("role", role);
        updateUserSetting(object, allow, userId);
    }

    void emitAllowAudio(boolean allow, String userId) throws JSONException {
        // The audio and video variants carry no role, only the change name, the flag and the user
        // id.
        JSONObject object = new JSONObject();
        object.put("changed", "allow_audio");
        updateUserSetting(object, allow, userId);
    }

    void emitAllowVideo(boolean allow, String userId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("changed", "allow_video");
        updateUserSetting(object, allow, userId);
    }

    void emitHandUp(boolean allow, String userId) throws JSONException {
        // Used by handup; the flag says whether the hand is raised.
        JSONObject object = new JSONObject();
        object.put("changed", "hand_up");
        updateUserSetting(object, allow, userId);
    }

    void emitKickOut(String content) throws JSONException {
        JSONObject object = new JSONObject();
        // The target id is sent under the userId key.
        object.put("userId", content);
        emit("kick_out", object.toString());
    }

    void emitUserCount() {
        // Sends the event name with no payload.
        emit("room_user_count");
    }


    void emitStartNamed(String userId, long duration) throws JSONException {
        // Both ids are set to the same presenter id, and the payload is logged at error level
        // before it is sent.
        JSONObject object = new JSONObject();
        object.put("publisherId", userId);
        object.put("rollcallId", userId);
        object.put("duration", duration);
        Log.e(TAG, "startNamed: " + object.toString());
        emit("start_rollcall", object.toString());
    }

    void emitAnswerNamed(String rollcallId, String publisherId, String userId, String userName) throws JSONException {
        // The parameters come in rollcall-then-publisher order and are written to the matching
        // keys.
        JSONObject object = new JSONObject();
        object.put("publisherId", publisherId);
        object.put("rollcallId", rollcallId);
        object.put("userId", userId);
        object.put("userName", userName);
        emit("answer_rollcall", object.toString());
    }


    void emitTeacherSelfDown(String userId) throws JSONException {
        // The given id is sent under the teacherId key.
        JSONObject object = new JSONObject();
        object.put("teacherId", userId);
        emit("warn_teacher_selfdown", object.toString());
    }

    void emitVoteReply(String voteId, String userId, String userName, boolean isSingle, ArrayList<Integer> selectedResult) throws JSONException {
        // publisherId carries the userId argument. A single choice is sent as one number taken
        // from the first selection, several as an array in list order, so [1, 3] becomes [1, 3].
        JSONObject object = new JSONObject();
        object.put("voteId", voteId);
        object.put("publisherId", userId);
        object.put("userName", userName);
        if (isSingle) {
            object.put("voteOption", selectedResult.get(0));
        } else {
            JSONArray optionArr = new JSONArray();
            for (int i = 0; i < selectedResult.size(); i++) {
                optionArr.put(i, selectedResult.get(i));
            }
            object.put("voteOption", optionArr);
        }
        Log.e(TAG, object.toString());
        emit("reply_vote", object.toString());
    }

    void emitPageChange(String docId, String fileName, int totalPage, String imagePrefix, int nowPage, long time) throws JSONException {
        // The fileName argument receives the file id from docPageChange, url carries the image
        // prefix, and time is the offset in seconds computed by the caller.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "page_change");
        JSONObject jsonValue = new JSONObject();
        jsonValue.put("docid", docId);
        jsonValue.put("fileName", fileName);
        jsonValue.put("totalPage", totalPage);
        jsonValue.put("url", imagePrefix);
        jsonValue.put("page", nowPage);
        jsonObject.put("value", jsonValue);
        jsonObject.put("time", time);
        emit("page_change", jsonObject.toString());
    }

    /**
     * Listener interfaces for the setOn* methods. Each listener is optional, and the dispatch
     * sites check for null before calling.
     */
    public interface ErrorListener {
        void onError(String errorMsg);
    }

    public interface OnChatListener extends ErrorListener {
        void onReceived(User user, ChatMsg msg, boolean self);
    }

    public interface OnAnnouncementListener extends ErrorListener {
        void onAnnouncement(Announcement announcement);
    }

    public interface OnUserCountUpdateListener {
        void onUpdate(int classCount, int audienceCount);
    }

    public interface OnUserListUpdateListener {
        void onUpdate(ArrayList<User> users);
    }

    public interface OnLockListener {
        void onLock(String userId, boolean lock);
    }

    public interface OnGagOneListener {
        void onGagOne(String userId, boolean allowChat);
    }

    public interface OnHandupListener {
        void onHandup(String userId, boolean handUp);
    }

    public interface OnGagAllListener {
        void onGag(boolean gag);
    }

    public interface OnKickOutListener {
        void onKickOut();
    }

    /**
     * ispublish is !changingAllowAudio when the local user changes a setting, the isInit flag
     * (true for reset) when a server setting arrives, and true when the class stops.
     */
    public interface OnAudioListener {
        void onAudio(String userId, boolean isAllow, boolean ispublish);
    }

    public interface OnVideoListener {
        void onVideo(String userId, boolean isAllow, boolean ispublish);
    }

    public interface OnAuthDrawListener {
        void onAuth(String userId, boolean isAllow);
    }

    public interface OnMediaModeUpdateListener {
        void onUpdate(@MediaMode int mode);
    }

    public interface OnLianmaiModeUpdateListener {
        void onUpdate(@LianmaiMode int mode);
    }

    public interface OnFollowUpdateListener {
        void onFollow(String userId);
    }

    public interface OnQueueMaiUpdateListener {
        void onUpdate(ArrayList<User> users);
    }

    /**
     * onUpMai receives the status the user had before UP_MAI; onDownMai has no argument.
     */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int pre);

        void onDownMai();
    }

    /**
     * onStreamError comes from the atlas observer and only for streams still listed as
     * subscribable.
     */
    public interface OnNotifyStreamListener {
        void onStreamAdded(SubscribeRemoteStream stream);

        void onStreamRemoved(SubscribeRemoteStream stream);

        void onStreamError();
    }

    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    public interface OnClassStatusListener {
        void onStart();

        void onStop();
    }

    public interface OnLoginStatusListener {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface OnTemplateTypeUpdateListener {
        void onTemplateUpdate(@Template int type);
    }

    public interface OnReceiveNamedListener {
        void onReceived(int time);
    }

    public interface OnStartNamedListener {
        void onStartNamedResult(boolean isAllow, ArrayList<String> userids);
    }

    public interface OnAnswerNamedListener {
        void onAnswered(String userId, ArrayList<String> answered);
    }

    public interface OnTeacherDownListener {
        void onTeacherDown();
    }

    public interface OnRoomTimerListener {
        void onTimer(long sTime, long eTime);

        void onStop();
    }

    public interface OnRollCallListener {
        void onStart(Vote vote);

        void onStop(String voteId);

        void onResult(VoteResult result);
    }

    /**
     * onDisconnect receives 1 or 2 from the network observer, or the socket's own errCode.
     */
    public interface OnServerListener {
        void onConnect();

        void onDisconnect(int src);

        void onReconnecting();

        void onReconnect();
    }

    public interface OnRecivePublishError {
        void onError(String id, String name);
    }

    public interface OnVideoControlListener {
        void OnVideoControl(String id, String type);
    }

    public interface OnInterludeMediaListener {
        void onInterlude(JSONObject ob);
    }

    /**
     * Adapts the atlas client's untyped callback to AtlasCallBack by casting the result to
     * ConnectionStatsWrapper.
     */
    private final class ConnectionStatsCallback implements CCAtlasCallBack {

        private AtlasCallBack<ConnectionStatsWrapper> callback;

        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            ConnectionStatsWrapper stats = (ConnectionStatsWrapper) result;
            handleStats(stats);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            if (callback != null)
                callback.onFailure(message);
        }


        public void handleStats(ConnectionStatsWrapper stats) {
            if (callback != null) {
                callback.onSuccess(stats);
            }
        }
    }

    /**
     * Checks a successful subscription against room state before handing the entry to the caller,
     * and undoes the subscription when the check fails.
     */
    private final class SubscribeCallback implements CCAtlasCallBack {


        private AtlasCallBack<SubscribeRemoteStream> callback;

        SubscribeCallback(AtlasCallBack<SubscribeRemoteStream> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            CCStream stream = (CCStream) result;
            handleSubscribed(stream);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LogUtil.i(TAG, "subscribe failed [ " + message + " ]");
            if (callback != null) {
                callback.onFailure(message);
            }
        }

        public void handleSubscribed(CCStream stream) {
            LogUtil.i(TAG, "subscribe remotestream success - "
                    + stream.getUserid() + " | "
                    + stream.getStreamId());
            // Streams of type 3 skip the user checks: they are only looked up in
            // subscribeRemoteStreams, the match is removed and returned, and they are never added
            // to subscribedStreams.
            if (stream.getStreamType() == 3) {
                for (int i = 0; i < subscribeRemoteStreams.size(); i++) {
                    if (stream.getStreamId().equals(subscribeRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        if (callback != null) {
                            // remove(i) returns the removed entry, so the callback receives the
                            // same SubscribeRemoteStream that was listed.
                            callback.onSuccess(subscribeRemoteStreams.remove(i));
                        }
                        break;
                    }
                }
                return;
            }
            User currentUser = null;
            // The owner is found by stream id in the online list, and roomContext must be set
            // here. Missing owners, owners not MAI_ING and streams already removed each produce a
            // failure and an unsubscribe with no callback.
            for (User user : roomContext.getOnLineUsers()) {
                if (stream.getStreamId().equals(user.getStreamId())) {
                    currentUser = user;
                    break;
                }
            }
            if (currentUser == null) {
                if (callback != null) {
                    callback.onFailure("没有找到该用户");
                }
                //如果用户已离开，自动取消订阅
                atlasClient.unsubcribe(stream, null);
            } else {
                if (currentUser.getLianmaiStatus() != LIANMAI_STATUS_MAI_ING) {
                    if (callback != null) {
                        callback.onFailure("该用户没有连麦");
                    }
                    //该用户还没有连麦成功
                    atlasClient.unsubcribe(stream, null);
                    return;
                }
                for (CCStream ccStream : removedStreams) {
                    if (ccStream.getStreamId().equals(stream.getStreamId())) {
                        if (callback != null) {
                            callback.onFailure("该用户流已经被移除");
                        }
                        //该流已经被移除
                        atlasClient.unsubcribe(stream, null);
                        return;
                    }
                }
                // The entry leaves the subscribable list and goes to the caller. The stream is
                // added to subscribedStreams even when no entry matched, which is what subscribe
                // checks to refuse a second subscription.
                for (int i = 0; i < subscribeRemoteStreams.size(); i++) {
                    if (stream.getStreamId().equals(subscribeRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        if (callback != null) {
                            callback.onSuccess(subscribeRemoteStreams.remove(i));
                        }
                        break;
                    }
                }
                subscribedStreams.add(stream);
            }
        }
    }

    /**
     * Undoes a subscription in local state once the client confirms it.
     */
    private final class UnsubscribeCallback implements CCAtlasCallBack {

        private CCStream stream;
        private AtlasCallBack<Void> callback;

        @Override
        public void onSuccess(Object result) {
            handleUnsubscribed((Void) result);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            if (callback != null)
                callback.onFailure(message);
        }

        UnsubscribeCallback(CCStream stream, AtlasCallBack<Void> callback) {
            this.stream = stream;
            this.callback = callback;
        }

        public void handleUnsubscribed(Void aVoid) {
            // Adds the unsubscribed stream back as subscribable, with one entry for the online
            // user who owns it.
            subscribedStreams.remove(stream);
            // Only an owner who is still online gets an entry back; if the owner has left, the
            // stream just stops being subscribed and is not offered again.
            for (User userBean : roomContext.getOnLineUsers()) {
                if (!stream.getStreamId().equals(userBean.getStreamId())) {
                    continue;
                }
                SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                subscribeRemoteStream.setRemoteStream(stream);
                subscribeRemoteStream.setUserRole(userBean.getUserRole());
                subscribeRemoteStream.setUserId(userBean.getUserId());
                subscribeRemoteStream.setUserName(userBean.getUserName());
                subscribeRemoteStream.setAllowVideo(userBean.getUserSetting().isAllowVideo());
                subscribeRemoteStream.setAllowAudio(userBean.getUserSetting().isAllowAudio());
                subscribeRemoteStream.setAllowDraw(userBean.getUserSetting().isAllowDraw());
                subscribeRemoteStream.setLock(userBean.isLock());
                subscribeRemoteStreams.add(subscribeRemoteStream);
                break;
            }
            if (callback != null) {
                // The callback receives null, because the result is cast to Void.
                callback.onSuccess(aVoid);
            }
        }
    }


    /**
     * Runs on the "Room Thread" looper, so join, leave, publish, unpublish and external-output
     * requests run one at a time in the order they were posted. The what codes only tell these
     * operations apart.
     */
    final class RoomHandler extends Handler {

        final static int DO_LEAVE = 4103;
        final static int DO_JOIN = 4096;
        final static int DO_PUBLISH = 4097;
        final static int DO_STOP_PUBLISH = 4098;
        final static int DO_ADD_EXT_OUTPUT = 4101;
        final static int DO_REMOVE_EXT_OUTPUT = 4102;

        /** The session this handler works for (the publish and output callbacks read it). */
        final CCInteractSession session = CCInteractSession.this;

        RoomHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DO_JOIN:
                    // If atlasClient is null when the message is handled, the join is dropped and
                    // the callback is never called.
                    if (atlasClient != null) {
                        final AtlasCallBack joinCallBack = (AtlasCallBack) msg.obj;
                        atlasClient.join(joinToken, loginUserId, new CCAtlasCallBack() {

                            @Override
                            public void onSuccess(Object result) {
                                // Order after a successful join: register for network broadcasts,
                                // then open the socket with getChatUrl, which reads interactBean,
                                // so the room bean must be set by then; only after that is the
                                // caller told.
                                registerNetReceiver();
                                initRoom(getChatUrl());
                                if (joinCallBack != null) {
                                    joinCallBack.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                if (joinCallBack != null) {
                                    joinCallBack.onFailure(message);
                                }
                            }
                        });
                    }
                    break;
                case DO_LEAVE:
                    final Object[] leaveArgs = (Object[]) msg.obj;
                    // Uses the client captured when the leave was posted, not the current field,
                    // which leaveRoom has already cleared.
                    final CCAtlasClient leaveClient = (CCAtlasClient) leaveArgs[1];
                    if (leaveClient != null) {
                        final AtlasCallBack callback = (AtlasCallBack) leaveArgs[0];
                        leaveClient.leave(new CCAtlasCallBack() {
                                              @Override
                                              public void onSuccess(Object result) {
                                                  if (callback != null) {
                                                      callback.onSuccess(result);
                                                  }
                                              }

                                              @Override
                                              public void onFailure(int errorCode, String message) {
                                                  if (callback != null) {
                                                      callback.onFailure(message);
                                                  }
                                              }
                                          }
                        );
                    }
                    break;
                case DO_PUBLISH:
                    if (atlasClient != null)
                        atlasClient.publish(new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object result) {

                                // publishCallBack is read when the publish completes and cleared
                                // after one use. A second publish before completion replaces the
                                // field, so only the newer callback is called.
                                if (publishCallBack != null) {
                                    publishCallBack.onSuccess(null);
                                    publishCallBack = null;

                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                if (publishCallBack != null) {
                                    publishCallBack.onFailure(message);
                                    publishCallBack = null;
                                }
                            }
                        });
                    break;
                case DO_STOP_PUBLISH: {
                    final AtlasCallBack callback = (AtlasCallBack) msg.obj;
                    // Without a local stream the stop fails at once with a fixed message. On
                    // success publishState becomes 3 before the caller is told.
                    if (localStream != null) {
                        if (atlasClient != null)
                            atlasClient.unpublish(new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    publishState = 3;
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                    if (callback != null) {
                                        callback.onFailure(message);
                                    }
                                }
                            });
                    } else {
                        if (callback != null) {
                            callback.onFailure("mCameraStream == null");
                        }
                    }
                    break;
                }
                case DO_ADD_EXT_OUTPUT: {
                    String url = (String) msg.obj;
                    if (atlasClient != null)
                        atlasClient.addExternalOutput(url, new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                // The external-output callbacks are read from fields set by
                                // addExternalOutput and removeExternalOutput and, unlike
                                // publishCallBack, are not cleared after use.
                                if (externalOutputCallBack != null) {
                                    externalOutputCallBack.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                if (externalOutputCallBack != null) {
                                    externalOutputCallBack.onFailure(message);
                                }
                            }
                        });
                    break;
                }
                case DO_REMOVE_EXT_OUTPUT: {
                    String url = (String) msg.obj;
                    if (atlasClient != null)
                        atlasClient.removeExternalOutput(url, new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (removeExternalCallBack != null) {
                                    removeExternalCallBack.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                if (removeExternalCallBack != null) {
                                    removeExternalCallBack.onFailure(message);
                                }

                            }
                        });
                    break;
                }
            }
        }

    }

    /**
     * Draws on the main looper. The type of msg.obj picks the drawContent overload: a JSONObject
     * is one live stroke, a JSONArray is replayed history. docView is checked again because
     * leaving may clear it after the message was posted.
     */
    private final class DrawHandler extends Handler {

        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
            }
        }
    }

    long liveStartMark;
    /**
     * Room bean with the user, room settings and server addresses. It is null until set and again
     * after resetRoomState or clearRoomState, and most public methods depend on it.
     */
    CCInteractBean interactBean;
    private RoomContext roomContext;
    /**
     * Timestamp gate for room contexts, advanced by queue updates and set to -1 on reset so the
     * next context is accepted.
     */
    private long lastRoomTimestamp;
    /**
     * Set by leaveRoom and cleared by joinRoom; while set, network and reconnect events are not
     * reported.
     */
    boolean leftRoom = false;
    /**
     * Set to 2 when a presenter starts unpublishing and to 3 when the unpublish succeeds.
     */
    int publishState = 0;
    int liveState;
    private EglBase eglBase;
    CCStream localStream;

    private boolean netReceiverRegistered = false;

    String roomId;
    String joinToken;
    private String loginUserId;
    AtlasCallBack<Void> publishCallBack;
    AtlasCallBack<Void> externalOutputCallBack;
    AtlasCallBack<Void> removeExternalCallBack;
    int userRole;
    /**
     * Must be true for the MAI_ING to IDLE transition of the local user to call onDownMai, and it
     * is cleared when that callback fires.
     */
    boolean downMaiPending;
    /**
     * Keeps onInvite to one call per invite, as described in QueueMaiListener.
     */
    private boolean inviteShowing = false;
    boolean publishing = false;

    /**
     * One-shot flags that swallow the server echo of a change this user emitted.
     * disableAudio(true) sets ignoreAudioEvent and emits allow_audio false; when the echo arrives,
     * applyAudioSetting clears the flag and returns, so the track is not touched again and the
     * audio listener, already told by applyLocalSetting, is not called twice.
     */
    private boolean ignoreAudioEvent = false;
    private boolean ignoreVideoEvent = false;
    /**
     * True only while RoomSettingListener applies a room-wide audio change; it makes
     * applyLocalSetting report isPublish false.
     */
    private boolean changingAllowAudio = false;

    /**
     * Media client, null after leaveRoom or releaseAll until joinRoom builds a new one.
     */
    CCAtlasClient atlasClient;
    LocalCameraStreamParameters.CameraType cameraType = LocalCameraStreamParameters.CameraType.FRONT;

    /**
     * Capture settings read by initCameraStream. setFps keeps fps within 15 to 30, setResolution
     * allows only 0 or 1, and clearRoomState restores 15 and 1.
     */
    private int fps = 15;
    private int resolution = 1;
    private NetStatusReceive netStatusReceiver;

    /**
     * Streams with an active subscription; setSubStreamAudio mutes or unmutes these.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    /**
     * Every stream the atlas observer announced and that has not been removed since; the pusher
     * path of addSubscribeStream matches against it.
     */
    CopyOnWriteArrayList<CCStream> publishedStreams;
    /**
     * Streams the atlas observer reported removed. subscribe refuses them and SubscribeCallback
     * undoes late subscriptions to them; only reset and clear empty it.
     */
    CopyOnWriteArrayList<CCStream> removedStreams;
    /**
     * Entries already reported through onStreamAdded; addSubscribeStream uses it to skip streams
     * already handled.
     */
    CopyOnWriteArrayList<SubscribeRemoteStream> notifiedStreams;
    /**
     * Entries that can be subscribed now; they move out when a subscription succeeds and back when
     * it is undone.
     */
    CopyOnWriteArrayList<SubscribeRemoteStream> subscribeRemoteStreams;

    private DrawHandler drawHandler;
    /**
     * User ids gagged through gagOne by this session.
     */
    private ArrayList<String> gagedAuditors;
    RoomHandler roomHandler;

    private OnChatListener chatListener;
    private OnAnnouncementListener announcementListener;
    private OnUserCountUpdateListener userCountListener;
    private OnUserListUpdateListener userListListener;
    private OnGagOneListener gagOneListener;
    private OnGagAllListener gagAllListener;
    private OnHandupListener handupListener;
    private OnLockListener lockListener;
    private OnAudioListener audioListener;
    private OnVideoListener videoListener;
    private OnAuthDrawListener authDrawListener;
    private OnMediaModeUpdateListener mediaModeListener;
    private OnLianmaiModeUpdateListener lianmaiModeListener;
    private OnFollowUpdateListener followListener;
    private OnTemplateTypeUpdateListener templateTypeListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnTeacherDownListener teacherDownListener;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    OnNotifyStreamListener notifyStreamListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    private OnClassStatusListener classStatusListener;
    OnServerListener serverListener;
    OnKickOutListener kickOutListener;
    private OnRecivePublishError publishErrorListener;
    private OnVideoControlListener videoControlListener;
    private OnInterludeMediaListener interludeMediaListener;

    /**
     * Maps network broadcast types to serverListener calls, and drops every event once leftRoom is
     * set.
     */
    private Observer netStatusObserver = new Observer() {
        @Override
        public void update(NetStatusData data) {
            switch (data.type) {
                case NetUtil.WIFI_CONNECTED:
                    if (leftRoom)
                        return;
                    // Unregistering first lets registerNetReceiver, whose flag is now clear,
                    // register a fresh receiver.
                    unregisterNetReceiver();
                    registerNetReceiver();
                    LogUtil.i(TAG, "wifiReconnect");
                    if (serverListener != null) {
                        serverListener.onDisconnect(1);
                    }
                    break;
                case NetUtil.NET_CONNECTED:
                    if (leftRoom) {
                        return;
                    }
                    LogUtil.i(TAG, "moveReconnect");
                    if (serverListener != null) {
                        serverListener.onDisconnect(2);
                    }
                    break;
                case NetUtil.NET_DISCONNECT:
                    if (leftRoom) {
                        return;
                    }
                    unregisterNetReceiver();
                    LogUtil.i(TAG, "wifiReconnectSucceed");
                    if (serverListener != null) {
                        serverListener.onConnect();
                    }
                    break;
            }
        }
    };

    private void initNetListener() {
        // Creates an ExternalConfig whose overrides run the base behaviour first and then forward
        // connect, disconnect, reconnecting and reconnect to this session. After leftRoom is set
        // all of them except onConnet are dropped.
        new ExternalConfig() {
            @Override
            protected void onConnet() {
                super.onConnet();
                CCInteractSession.this.onConnet();
            }

            @Override
            protected void onDisconnect(int errCode) {
                super.onDisconnect(errCode);
                if (leftRoom) {
                    return;
                }
                if (serverListener != null) {
                    serverListener.onDisconnect(errCode);
                }
            }

            @Override
            protected void onReconnecting() {
                super.onReconnecting();
                if (leftRoom) {
                    return;
                }
                CCInteractSession.this.onReconnecting();
            }

            @Override
            protected void onReconnect() {
                super.onReconnect();
                if (leftRoom) {
                    return;
                }
                CCInteractSession.this.onReconnect();
            }
        };
    }

    final String getChatUrl() {
        // Builds the socket URL from the bean's chat URL, the room id, the session id and fixed
        // platform and terminal parameters: chat URL C, room r1 and session s9 give
        // "C/r1?sessionid=s9&platform=2&terminal=1".
        return interactBean.getChatURL() + "/" + roomId + "?sessionid=" + interactBean.getUserSessionId() + "&platform=2&terminal=1";
    }


    void initRoom(String ip) {
        // The argument is the full chat URL, not a bare address. The network listener is installed
        // before init opens the socket with the user's role.
        LogUtil.e(TAG, ip);
        initNetListener();
        init(ip, userRole);
    }

    final void release2() {
        // Releases the socket through the SocketEvent base.
        release();//SocketEvent release
    }


    public void disableVideo(boolean notify) {
        // Does nothing without a local stream. notify false only turns the track off; notify true
        // also updates the stored settings, tells the video listener and emits allow_video. A JSON
        // failure while emitting is ignored.
        if (localStream != null) {
            // The server echoes this change back when it is emitted. The flag makes
            // applyVideoSetting swallow that echo for the local user so the track is not toggled a
            // second time.
            localStream.disableVideo();
            if (notify) {
                ignoreVideoEvent = true;
                applyLocalSetting(false, 1);
                try {
                    emitAllowVideo(false, interactBean.getUserId());
                } catch (JSONException e) {
                }
            }
        }
    }

    //改变音频--是不是（禁音）
    public void disableAudio(boolean notify) {
        // notify false only mutes the track; notify true also updates settings and listeners and
        // emits allow_audio.
        if (localStream != null) {
            // Same echo suppression for audio. The flag is set only when the change is emitted,
            // because only then will an echo come.
            localStream.disableAudio();
            if (notify) {
                ignoreAudioEvent = true;
                applyLocalSetting(false, 0);
                try {
                    emitAllowAudio(false, interactBean.getUserId());
                } catch (JSONException e) {
                }
            }
        }
    }

    public void enableVideo(boolean notify) {
        // Mirror of disableVideo: notify true also sets the echo flag, updates settings and
        // listeners and emits allow_video true.
        if (localStream != null) {
            localStream.enableVideo();
            if (notify) {
                ignoreVideoEvent = true;
                applyLocalSetting(true, 1);
                try {
                    emitAllowVideo(true, interactBean.getUserId());
                } catch (JSONException e) {
                }
            }
        }
    }

    //改变音频--是不是（可以说话）
    public void enableAudio(boolean notify) {
        // Mirror of disableAudio, turning the microphone back on and emitting allow_audio true
        // when notify is set.
        if (localStream != null) {
            localStream.enableAudio();
            if (notify) {
                ignoreAudioEvent = true;
                applyLocalSetting(true, 0);
                try {
                    emitAllowAudio(true, interactBean.getUserId());

                } catch (JSONException e) {
                }
            }
        }
    }

    public void setSubStreamAudio(boolean open) {
        // Mutes or unmutes playback of the streams subscribed now. Nothing is sent to the server
        // and later subscriptions are not affected.
        if (open) {
            for (int i = 0; i < subscribedStreams.size(); i++) {
                subscribedStreams.get(i).enableAudio();
            }
        } else {
            for (int i = 0; i < subscribedStreams.size(); i++) {
                subscribedStreams.get(i).disableAudio();
            }
        }
    }

    public void pauseAudio(SubscribeRemoteStream stream, final AtlasCallBack<Void> callBack) {
        // A null stream is ignored without calling back; otherwise the client pauses that stream's
        // audio and the result is passed on as onSuccess(null) or onFailure.
        if (stream != null) {
            atlasClient.pauseAudio(stream.getRemoteStream(), new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callBack != null) {
                        callBack.onFailure(message);
                    }
                }
            });
        }
    }

    public void playAudio(SubscribeRemoteStream stream, final AtlasCallBack<Void> callBack) {
        // Counterpart of pauseAudio with the same null handling.
        if (stream != null) {
            atlasClient.playAudio(stream.getRemoteStream(), new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callBack != null) {
                        callBack.onFailure(message);
                    }
                }
            });
        }
    }

    public void setCameraType(LocalCameraStreamParameters.CameraType cameraType) {
        // Only records the choice; it affects the next initCameraStream and the mirror in
        // attachLocalCameraStram, not a camera that is already running.
        this.cameraType = cameraType;
    }

    public void switchCamera(@Nullable final CCSurfaceRenderer renderer, final AtlasCallBack<Void> callBack) {
        // Without a local stream nothing happens and the callback is not called. cameraType is
        // flipped only after the switch succeeds, and the mirror then follows the new side.
        if (localStream != null) {
            atlasClient.switchCamera(new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    cameraType = cameraType == LocalCameraStreamParameters.CameraType.FRONT
                            ? LocalCameraStreamParameters.CameraType.BACK : LocalCameraStreamParameters.CameraType.FRONT;
                    if (renderer != null) {
                        renderer.setMirror(cameraType == LocalCameraStreamParameters.CameraType.FRONT);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callBack != null) {
                        callBack.onFailure(message);
                    }
                }
            });
        }
    }

    public void setFps(int fps) {
        // Clamps to 15..30: 10 becomes 15, 60 becomes 30 and 24 is kept.
        if (fps < 15) {
            this.fps = 15;
        } else if (fps > 30) {
            this.fps = 30;
        } else {
            this.fps = fps;
        }
    }

    public void setResolution(int resolution) {
        // Only 0 and 1 are kept; any other value, such as 2 or -1, becomes 1.
        if (resolution != 0 && resolution != 1) {
            this.resolution = 1;
        } else {
            this.resolution = resolution;
        }
    }

    public void initCameraStream(int mediaMode) throws StreamException {
        // Builds the capture config from fps, camera side (0 front, 1 back), resolution and the
        // bitrate for the user's role from the room bean, then creates the local stream through
        // the client.
        if (interactBean == null) {
            throw new StreamException("please call CCInteractSession.joinRoom()");
        }
        LocalStreamConfig config = new LocalStreamConfig.LocalStreamConfigBuilder()
                .fps(fps)
                .cameraType(cameraType == LocalCameraStreamParameters.CameraType.FRONT ? 0 : 1)
                .resolution(resolution)
                .videoBitrate(userRole == PRESENTER ? interactBean.getPresenterBitrate() : interactBean.getTalkerBitrate())
                .build();
        localStream = atlasClient.createLocalStream(config);
        // A talker in audio-only mode, passed as 0, starts with video off, and the room and the
        // local listeners are told through applyLocalSetting and allow_video.
        if (userRole == TALKER && mediaMode == 0) {
            localStream.disableVideo();
            applyLocalSetting(false, 1);
            try {
                emitAllowVideo(false, interactBean.getUserId());
            } catch (JSONException e) {
            }
        }
        // A talker also starts muted when the room does not allow audio, and this is announced the
        // same way.
        if (userRole == TALKER && !interactBean.isAllAllowAudio()) {
            localStream.disableAudio();
            applyLocalSetting(false, 0);
            try {
                emitAllowAudio(false, interactBean.getUserId());
            } catch (JSONException e) {
            }
        }
    }

    @Nullable
    public Camera.Parameters getCameraParameters() {
        // Null until initCameraStream has created a local stream, and again after it is closed.
        return localStream == null ? null : localStream.getCameraParameters();
    }

    public void setCameraParameters(@NonNull Camera.Parameters parameters) {
        // The explicit null check makes a null argument fail with a clear message even though the
        // parameter is annotated non-null; a local stream must exist.
        if (parameters == null) {
            throw new NullPointerException("parameters == null");
        }
        localStream.setCameraParameters(parameters);
    }

    public synchronized void subscribe(SubscribeRemoteStream stream, AtlasCallBack<SubscribeRemoteStream> callBack)
            throws StreamException {
        // synchronized, so checks and the subscribe request are not interleaved with another
        // subscribe or unsubscribe. A stream already subscribed or already removed is refused with
        // StreamException, and the result comes through SubscribeCallback.
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(stream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(stream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        doSubscribe(stream, callBack);
    }

    private void doSubscribe(SubscribeRemoteStream stream, AtlasCallBack<SubscribeRemoteStream> callBack) {
        atlasClient.subscribe(stream.getRemoteStream(), new SubscribeCallback(callBack));
    }

    public synchronized void unsubscribe(SubscribeRemoteStream stream, AtlasCallBack<Void> callBack) throws StreamException {
        // Same preconditions as subscribe, but no check that the stream is subscribed;
        // UnsubscribeCallback restores the local lists when the client confirms.
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
        doUnsubscribe(stream, callBack);
    }

    private void doUnsubscribe(SubscribeRemoteStream stream, AtlasCallBack<Void> callBack) {
        atlasClient.unsubcribe(stream.getRemoteStream(), new UnsubscribeCallback(stream.getRemoteStream(), callBack));
    }

    void postRoomUserRequest(String key, String value, final AtlasCallBack<Void> callBack, final String tag) {
        // A non-empty tag turns a successful request into onFailure(tag), so callers can report a
        // fixed message after the request has gone through; an empty tag gives onSuccess(null).
        InteractHttpApi.postRoomUserRequest(mContext, roomId, interactBean.getUserId(), key, value, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    if (TextUtils.isEmpty(tag)) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onFailure(tag);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    public String getLocalStreamId() {
        // Returns the empty string rather than null when there is no local stream.
        return localStream == null ? "" : localStream.getStreamId();
    }

    public void inviteUserLianMai(String userId, final AtlasCallBack<Void> callBack) {
        // Checks run in a fixed order and the first failure wins: FREE mode, then talker role,
        // then not live. Requires the room bean.
        if (interactBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (userRole == TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        InteractHttpApi.inviteUserLianMai(mContext, roomId, interactBean.getUserId(), userId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });

    }

    public void cancleInviteUserLianMai(String userId, final AtlasCallBack<Void> callBack) {
        // Same gating as inviteUserLianMai, then withdraws the invite for the given user through
        // cancelInvite.
        if (interactBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (userRole == TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        cancelInvite(userId, callBack);
    }


    public void handup(boolean allow, final AtlasCallBack<Void> callBack) {
        // For non-presenters in AUTO mode while live. Success means the hand_up event was emitted;
        // JSON errors become onFailure.
        if (userRole == PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (interactBean.getLianmaiMode() != LIANMAI_MODE_AUTO) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        try {
            emitHandUp(allow, interactBean.getUserId());
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        } catch (JSONException e) {
            if (callBack != null) {
                callBack.onFailure(e.getMessage());
            }
        }
    }

    public void certainHandup(String userId, final AtlasCallBack<Void> callBack) {
        // Same gating as inviteUserLianMai; it confirms the given user's raised hand through the
        // server.
        if (interactBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (userRole == TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        InteractHttpApi.certainHandup(mContext, roomId, interactBean.getUserId(), userId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void refuseTeacherInvite(final AtlasCallBack<Void> callBack) {
        // Refused in FREE mode, for the presenter and when not live; otherwise it withdraws the
        // local user's own invite through the same cancel call.
        if (interactBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (userRole == PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        cancelInvite(interactBean.getUserId(), callBack);
    }

    public void acceptTeacherInvite(final AtlasCallBack<Void> callBack) {
        // Same gating as refuseTeacherInvite; acceptance is sent to the server for the local user.
        if (interactBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (userRole == PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        InteractHttpApi.acceptTeacherInvite(mContext, roomId, interactBean.getUserId(), new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void requestLianMai(final AtlasCallBack<Void> callBack) {
        // Talkers only, while live, and only when the room allows more than one mai: a maximum of
        // 1 or less is refused without a request.
        if (userRole != TALKER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        if (interactBean.getRoomMaxMaiCount() <= 1) {
            if (callBack != null) {
                callBack.onFailure("老师已关闭连麦功能");
            }
            return;
        }

        InteractHttpApi.requestLianMai(mContext, roomId, interactBean.getUserId(), new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void cancleLianMai(final AtlasCallBack<Void> callBack) {
        // Returns without calling back when there is no room context. Fails when the local user is
        // already UP_MAI or MAI_ING, and otherwise cancels the local user's own request;
        // getUserIdInPusher throws before the room bean is set.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (User user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(getUserIdInPusher())) {
                if (user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI) {
                    if (callBack != null) {
                        callBack.onFailure("正在上麦");
                    }
                    return;
                }
                if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                    if (callBack != null) {
                        callBack.onFailure("已经上麦成功");
                    }
                    return;
                }
            }
        }
        cancelInvite(interactBean.getUserId(), callBack);
    }


    private void cancelInvite(String userId, final AtlasCallBack<Void> callBack) {
        // Shared by the invite cancel, refuse and request cancel paths; the reply body is ignored.
        InteractHttpApi.cancelLianMai(mContext, roomId, userId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void kickUserFromLianmai(@NonNull String id, final AtlasCallBack<Void> callBack) {
        // Presenter only; stopLianMai below uses the same server call for the local user without a
        // role check.
        if (userRole != PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        kickFromLianmai(id, callBack);
    }

    public void stopLianMai(final AtlasCallBack<Void> callBack) {
        // Removes the local user from lianmai, with no role or live check.
        kickFromLianmai(interactBean.getUserId(), callBack);
    }

    private void kickFromLianmai(String useId, final AtlasCallBack<Void> callBack) {
        // Server call shared by kickUserFromLianmai and stopLianMai; success passes null.
        InteractHttpApi.kickUserFromLianmai(mContext, roomId, useId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    public void releaseAnnouncement(@NonNull String content, final AtlasCallBack<Void> callBack) {
        // Presenter only; the content is sent as the login user.
        if (userRole != PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        InteractHttpApi.releaseAnnouncement(mContext, roomId, loginUserId, content, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    public void removeAnnouncement(final AtlasCallBack<Void> callBack) {
        // Presenter only; removal is sent as the login user.
        if (userRole != PRESENTER) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        InteractHttpApi.removeAnnouncement(mContext, roomId, loginUserId, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    public void unpublish(final AtlasCallBack callBack) {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        Message message = new Message();
        // For a presenter, publishState becomes 2 first. Not live: the local publish is stopped on
        // the room thread. Live: the stop command goes to the server first, and only its success
        // queues the local stop, so a failed command leaves the stream published.
        if (userRole == PRESENTER) {
            publishState = 2;
            if (liveState == 0) {
                message.what = RoomHandler.DO_STOP_PUBLISH;
                message.obj = callBack;
                roomHandler.sendMessage(message);
            } else {
                sendStopCommand(new AtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Message message = new Message();
                        message.what = RoomHandler.DO_STOP_PUBLISH;
                        message.obj = callBack;
                        roomHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callBack != null) {
                            callBack.onFailure(msg);
                        }
                    }
                });
            }
        } else {
            // Other roles stop their local publish directly, without any server command.
            message.what = RoomHandler.DO_STOP_PUBLISH;
            message.obj = callBack;
            roomHandler.sendMessage(message);
        }
    }

    public void sendStopCommand(final AtlasCallBack<Void> callBack) {
        // Sends both the login id and the room bean's user id; the reply body is ignored.
        InteractHttpApi.sendStopCommand(mContext, roomId, loginUserId, interactBean.getUserId(), new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }

            }
        });
    }

    public synchronized void publish(final AtlasCallBack<Void> callBack) {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // A presenter starts the live stream on the calling thread through startLive; other roles
        // store the callback and queue DO_PUBLISH, whose completion reads publishCallBack.
        if (userRole == PRESENTER) {
            atlasClient.startLive(new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callBack != null)
                        callBack.onFailure(message);

                }
            });
        } else {
            publishCallBack = callBack;
            Message message = new Message();
            message.what = RoomHandler.DO_PUBLISH;
            roomHandler.sendMessage(message);
        }
    }

    public void addExternalOutput(String ftpUrl, AtlasCallBack<Void> callBack) {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Accepted only when the URL is non-empty, starts with "rtmp" and equals the room's push
        // URL. The queued target is the URL with "/" and the room id appended, so push URL P and
        // room r1 give "P/r1".
        if (!TextUtils.isEmpty(ftpUrl) && ftpUrl.startsWith("rtmp") && ftpUrl.equals(interactBean.getPushUrl())) {
            externalOutputCallBack = callBack;
            Message message = new Message();
            message.obj = ftpUrl + "/" + roomId;
            message.what = RoomHandler.DO_ADD_EXT_OUTPUT;
            roomHandler.sendMessage(message);
        } else {
            if (callBack != null) {
                callBack.onFailure("serverUrl is wrong");
            }
        }
    }

    public void removeExternalOutput(String ftpUrl, AtlasCallBack<Void> callBack) {
        checkInit();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        // Needs only a non-empty URL starting with "rtmp", not equality with the push URL; the
        // same room-id suffix is added.
        if (!TextUtils.isEmpty(ftpUrl) && ftpUrl.startsWith("rtmp")) {
            removeExternalCallBack = callBack;
            Message message = new Message();
            message.obj = ftpUrl + "/" + roomId;
            message.what = RoomHandler.DO_REMOVE_EXT_OUTPUT;
            roomHandler.sendMessage(message);
        } else {
            if (callBack != null) {
                callBack.onFailure("serverUrl is wrong");
            }
        }
    }

    private void applyLocalSetting(boolean apply, int sourceType) {
        boolean isPublish;
        // isPublish is false only while a room-wide audio change is being applied, and that same
        // value is also passed for video changes.
        isPublish = !changingAllowAudio;
        // sourceType 0 means audio and any other value means video. The room bean is updated and
        // the listener told first, and then the matching online user entry if a context exists.
        if (sourceType == 0) {
            interactBean.getUserSetting().setAllowAudio(apply);
            if (audioListener != null) {
                audioListener.onAudio(interactBean.getUserId(), apply, isPublish);
            }
        } else {
            interactBean.getUserSetting().setAllowVideo(apply);
            if (videoListener != null) {
                videoListener.onVideo(interactBean.getUserId(), apply, isPublish);
            }
        }
        if (roomContext == null || roomContext.getOnLineUsers() == null)
            return;

        for (User user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(interactBean.getUserId())) {
                if (sourceType == 0) {
                    user.getUserSetting().setAllowAudio(apply);
                } else {
                    user.getUserSetting().setAllowVideo(apply);
                }
                break;
            }
        }
    }

    private void applyAudioSetting(UserSettingResult userSettingResult, boolean isInit) {
        // For the local user, a pending echo flag is consumed and the method returns before the
        // listener is called; otherwise the track follows the server setting. For other users only
        // the listener is called, with isInit as its third argument.
        if (interactBean.getUserId().equals(userSettingResult.getUserId())) {
            if (ignoreAudioEvent) {
                ignoreAudioEvent = false;
                return;
            }
            if (localStream != null) {
                if (userSettingResult.getUserSetting().isAllowAudio()) {
                    localStream.enableAudio();
                } else {
                    localStream.disableAudio();
                }
            }

        }
        if (audioListener != null) {
            audioListener.onAudio(userSettingResult.getUserId(), userSettingResult.getUserSetting().isAllowAudio(), isInit);
        }

    }

    private void applyVideoSetting(UserSettingResult userSettingResult, boolean isInit) {
        // Video counterpart of applyAudioSetting, using ignoreVideoEvent.
        if (interactBean.getUserId().equals(userSettingResult.getUserId())) {
            if (ignoreVideoEvent) {
                ignoreVideoEvent = false;
                return;
            }
            if (localStream != null) {
                if (userSettingResult.getUserSetting().isAllowVideo()) {
                    localStream.enableVideo();
                } else {
                    localStream.disableVideo();
                }
            }
        }
        if (videoListener != null) {
            videoListener.onVideo(userSettingResult.getUserId(), userSettingResult.getUserSetting().isAllowVideo(), isInit);
        }
    }

    /**
     * Entry point for media events from the atlas client, registered on every client the session
     * builds.
     */
    private CCAtlasClient.AtlasClientObserver atlasObserver = new CCAtlasClient.AtlasClientObserver() {
        @Override
        public void onStreamError(String streamId, String message) {
            // Only streams still listed as subscribable are reported, and at most one
            // onStreamError is sent per event.
            for (SubscribeRemoteStream cs : subscribeRemoteStreams) {
                if (cs.getRemoteStream().getStreamId().equals(streamId)) {
                    if (notifyStreamListener != null) {
                        notifyStreamListener.onStreamError();
                    }
                    return;
                }
            }
        }

        @Override
        public void onStreamAdded(CCStream stream) {
            // Recorded as published before matching, so the pusher path can find the stream later
            // if no online user owns it yet.
            publishedStreams.add(stream);
            addSubscribeStream(0, stream, null);
        }

        @Override
        public void onStreamRemoved(CCStream removed) {
            String streamId = removed.getStreamId();
            // Only streams this session saw published are handled; they are marked removed, which
            // blocks resubscribing, and then dropped from the stream lists by id.
            for (CCStream stream : publishedStreams) {
                if (stream.getStreamId().equals(streamId)) {
                    removedStreams.add(stream);
                    removeStreamFor(0, stream, null);
                    break;
                }
            }
        }

        @Override
        public void onServerDisconnected() {

        }
    };

    /**
     * Each setter replaces any earlier listener of its kind, and passing null stops those
     * callbacks.
     */
    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setOnAnnouncementListener(OnAnnouncementListener announcementListener) {
        this.announcementListener = announcementListener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener userCountListener) {
        this.userCountListener = userCountListener;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener userListener) {
        this.userListListener = userListener;
    }

    public void setOnGagOneListener(OnGagOneListener gagOneListener) {
        this.gagOneListener = gagOneListener;
    }

    public void setOnHandupListener(OnHandupListener handupListener) {
        this.handupListener = handupListener;
    }

    public void setOnLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    public void setOnAuthDrawListener(OnAuthDrawListener authDrawListener) {
        this.authDrawListener = authDrawListener;
    }

    public void setOnAudioListener(OnAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setOnVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setOnGagAllListener(OnGagAllListener gagAllListener) {
        this.gagAllListener = gagAllListener;
    }

    public void setOnKickOutListener(OnKickOutListener kickOutListener) {
        this.kickOutListener = kickOutListener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener queueMaiUpdateListener) {
        this.queueMaiUpdateListener = queueMaiUpdateListener;
    }


    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter lisnter) {
        this.notifyMaiStatusListener = lisnter;
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener notifyStreamListener) {
        this.notifyStreamListener = notifyStreamListener;
    }


    public void setOnClassStatusListener(OnClassStatusListener classStatusListener) {
        this.classStatusListener = classStatusListener;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener notifyInviteListener) {
        this.notifyInviteListener = notifyInviteListener;
    }


    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener mediaModeListener) {
        this.mediaModeListener = mediaModeListener;
    }

    public void setOnLianmaiModeUpdateListener(OnLianmaiModeUpdateListener lianmaiModeListener) {
        this.lianmaiModeListener = lianmaiModeListener;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener followListener) {
        this.followListener = followListener;
    }

    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener templateTypeListener) {
        this.templateTypeListener = templateTypeListener;
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener namedListener) {
        this.answerNamedListener = namedListener;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener listener) {
        this.roomTimerListener = listener;
    }

    public void setOnRollCallListener(OnRollCallListener listener) {
        this.rollCallListener = listener;
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener namedListener) {
        this.receiveNamedListener = namedListener;
    }

    public void setOnStartNamedListener(OnStartNamedListener namedListener) {
        this.startNamedListener = namedListener;
    }

    public void setOnServerListener(OnServerListener serverListener) {
        this.serverListener = serverListener;
    }

    public void setOnRecivePublishError(OnRecivePublishError error) {
        this.publishErrorListener = error;
    }

    public void setOnVideoControlListener(OnVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener interludeMediaListener) {
        this.interludeMediaListener = interludeMediaListener;
    }

    void sendImageMessage(String filePath) throws ChatMsgIllegalException, JSONException {
        // An empty path is rejected before anything is sent; otherwise the path goes out as
        // content of type img on media_chat.
        if (TextUtils.isEmpty(filePath)) {
            throw new ChatMsgIllegalException("禁止发送空消息");
        }
        JSONObject object = new JSONObject();
        object.put("type", "img");
        object.put("content", filePath);
        emit("media_chat", object.toString());
    }

}

// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; the classroom client logs in and
// joins a room through the app's own room requests (app.api RoomAuthRequest/JoinRoomRequest), but carries no media: nothing is live, and the
// teacher's permission calls change nothing.
package com.bokecc.sskt.base;

public class ClassroomClient {
    private static ClassroomClient instance;

    private int role = -1;
    private String roomId;
    private String userId;
    private String sessionId;
    private String key;
    private boolean living;
    private boolean serverSyncMode;
    private final Room room = new Room();
    private final RoomInfo roomInfo = new RoomInfo();
    private final LiveInfo liveInfo = new LiveInfo();
    private final data.model.MediaItem mediaItem = new data.model.MediaItem();

    private final java.util.List<roomevent.RoomStateListener> roomStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<roomevent.AuthEventListener> authEventListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<roomevent.UiEventListener> uiEventListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The room joined (null: the stand-in never joins one) and its reward counts per user id, which the reward-history helpers fill. */
    com.bokecc.sskt.bean.RoomContext mRoomContext;
    final java.util.Map<String, Integer> mFlowerCounts = new java.util.concurrent.ConcurrentHashMap<>();
    final java.util.Map<String, Integer> mCupCounts = new java.util.concurrent.ConcurrentHashMap<>();

    /** The mic-link players: all that were made, those shown (handed to playerListener), by stream id; and the room's streams. */
    public final java.util.List<data.model.VideoPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<data.model.VideoPlayer> shownPlayers = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.Map<String, data.model.VideoPlayer> playersByStream = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.List<media.MediaSource> streams = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Shows a player (set by the room's screen); null: players are kept but not shown. */
    public OnPlayerAddedListener playerListener;

    private boolean lianMaiManaged;
    private listener.StreamListener streamListener;
    private listener.RoomListener roomListener;
    private listener.ChatListener chatListener;
    private listener.MessageListener messageListener;

    public interface OnPlayerAddedListener {
        void onPlayerAdded(data.model.VideoPlayer player);
    }

    private ClassroomClient() {}

    /** The mic-link manager takes over the room's streams (it makes their players). */
    public void setLianMaiManaged(boolean managed) {
        lianMaiManaged = managed;
    }

    /** Kept, but never told anything: no stream arrives without media. */
    public void setStreamListener(listener.StreamListener listener) {
        streamListener = listener;
    }

    public void setRoomListener(listener.RoomListener listener) {
        roomListener = listener;
    }

    public void setChatListener(listener.ChatListener listener) {
        chatListener = listener;
    }

    public void setMessageListener(listener.MessageListener listener) {
        messageListener = listener;
    }

    /** The room's event listeners by type; kept, but never told anything: the stand-in carries no room events. */
    private final java.util.Map<Class<?>, Object> roomListeners = new java.util.concurrent.ConcurrentHashMap<>();

    public void setLiveStatusListener(listener.LiveStatusListener listener) {
        roomListeners.put(listener.LiveStatusListener.class, listener);
    }

    public void setPageListener(listener.PageListener listener) {
        roomListeners.put(listener.PageListener.class, listener);
    }

    public void setStateListener(listener.StateListener listener) {
        roomListeners.put(listener.StateListener.class, listener);
    }

    public void setPollListener(listener.PollListener listener) {
        roomListeners.put(listener.PollListener.class, listener);
    }

    public void setVideoPlayerListener(listener.VideoPlayerListener listener) {
        roomListeners.put(listener.VideoPlayerListener.class, listener);
    }

    public void setDrawListener(listener.DrawListener listener) {
        roomListeners.put(listener.DrawListener.class, listener);
    }

    public void setShapeListener(listener.ShapeListener listener) {
        roomListeners.put(listener.ShapeListener.class, listener);
    }

    public void setMicListener(listener.MicListener listener) {
        roomListeners.put(listener.MicListener.class, listener);
    }

    public void setCameraListener(listener.CameraListener listener) {
        roomListeners.put(listener.CameraListener.class, listener);
    }

    public void setRoomStateListener(listener.RoomStateListener listener) {
        roomListeners.put(listener.RoomStateListener.class, listener);
    }

    public void setSignalListener(listener.SignalListener listener) {
        roomListeners.put(listener.SignalListener.class, listener);
    }

    public void setRecordListener(listener.RecordListener listener) {
        roomListeners.put(listener.RecordListener.class, listener);
    }

    public void setPlaybackListener(listener.PlaybackListener listener) {
        roomListeners.put(listener.PlaybackListener.class, listener);
    }

    public void setUserListener(listener.UserListener listener) {
        roomListeners.put(listener.UserListener.class, listener);
    }

    public void setBannedListener(listener.BannedListener listener) {
        roomListeners.put(listener.BannedListener.class, listener);
    }

    public void setToolListener(listener.ToolListener listener) {
        roomListeners.put(listener.ToolListener.class, listener);
    }

    public void setHostListener(listener.HostListener listener) {
        roomListeners.put(listener.HostListener.class, listener);
    }

    public void setPermissionListener(listener.PermissionListener listener) {
        roomListeners.put(listener.PermissionListener.class, listener);
    }

    public void setTimeListener(listener.TimeListener listener) {
        roomListeners.put(listener.TimeListener.class, listener);
    }

    public void setNotifyListener(listener.NotifyListener listener) {
        roomListeners.put(listener.NotifyListener.class, listener);
    }

    public void setKickListener(listener.KickListener listener) {
        roomListeners.put(listener.KickListener.class, listener);
    }

    public void setLogListener(listener.LogListener listener) {
        roomListeners.put(listener.LogListener.class, listener);
    }

    public void setStatusListener(listener.StatusListener listener) {
        roomListeners.put(listener.StatusListener.class, listener);
    }

    public void setScaleListener(listener.ScaleListener listener) {
        roomListeners.put(listener.ScaleListener.class, listener);
    }

    public void setMoveListener(listener.MoveListener listener) {
        roomListeners.put(listener.MoveListener.class, listener);
    }

    public void setClearListener(listener.ClearListener listener) {
        roomListeners.put(listener.ClearListener.class, listener);
    }

    public void setImageListener(listener.ImageListener listener) {
        roomListeners.put(listener.ImageListener.class, listener);
    }

    public void setTextListener(listener.TextListener listener) {
        roomListeners.put(listener.TextListener.class, listener);
    }

    public void setMediaClient(listener.MediaClient listener) {
        roomListeners.put(listener.MediaClient.class, listener);
    }

    public void setChatClient(listener.ChatClient listener) {
        roomListeners.put(listener.ChatClient.class, listener);
    }

    public void setDocClient(listener.DocClient listener) {
        roomListeners.put(listener.DocClient.class, listener);
    }

    /** This client's published stream: none, the stand-in carries no media. */
    public String getLocalStreamId() {
        return null;
    }

    /** Reports a user's stream state (published "1") to the room: with no media nothing is published, so it fails. */
    public void updateStreamState(String userId, String roomId, String state, String streamId, http.HttpCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "no media");
        }
    }

    /** Logs the user into the room (role 0 teacher, 1 student): the callback gets the session id. */
    public void login(final String roomId, final String userId, final int role, String userName, String password,
                      final app.api.RequestCallback2<String> callback) {
        new app.api.RoomAuthRequest(roomId, userId, role, userName, password, new app.api.RequestCallback2<String>() {
            @Override
            public void onSuccess(String session) {
                ClassroomClient.this.roomId = roomId;
                ClassroomClient.this.userId = userId;
                ClassroomClient.this.role = role;
                sessionId = session;
                callback.onSuccess(session);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /** Joins the room with the login's session over the given network (isp); the callback gets the room's settings.
     *  The SDK's join switch (the app passes true) changes nothing here: no media is carried. */
    public void join(String session, String userId, String isp, boolean option,
                     app.api.RequestCallback2<data.model.MediaItem> callback) {
        new app.api.JoinRoomRequest(userId, session, isp, callback);
    }

    /** Kept, but never told anything: the client carries no media. */
    public void addRoomStateListener(roomevent.RoomStateListener listener) {
        roomStateListeners.add(listener);
    }

    public void addAuthEventListener(roomevent.AuthEventListener listener) {
        authEventListeners.add(listener);
    }

    public void addUiEventListener(roomevent.UiEventListener listener) {
        uiEventListeners.add(listener);
    }

    public static synchronized ClassroomClient getInstance() {
        if (instance == null) instance = new ClassroomClient();
        return instance;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getKey() {
        return key;
    }

    /** The classroom server's base address: the app's setting for it (app.api.ServerUrls), ending in '/'. */
    public String getBaseUrl() {
        return app.api.ServerUrls.baseUrl + "/";
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isLive() {
        return living;
    }

    public boolean isServerSyncMode() {
        return serverSyncMode;
    }

    /** Not in a room, so no user's drawing permission can change. */
    public boolean authUserDraw(boolean allow, String userId) {
        return false;
    }

    /** Not in a room, so no user can be made a teacher. */
    public boolean authUserTeacher(boolean allow, String userId) {
        return false;
    }

    /** Not in a room: the whiteboard records are not sent anywhere. */
    public void sendDraw(int pusherType, String docName, int pageIndex, String docId, int width, int height,
                         String color, float strokeWidth, java.util.List<?> points, String drawId) {}

    public void sendTimelyDraw(String docName, int pageIndex, String docId, int width, int height,
                               String color, float strokeWidth, java.util.List<?> points, String drawId) {}

    public void sendErase(String docName, int pageIndex, String docId, int width, int height,
                          String color, float eraserSize, java.util.List<?> points, String drawId) {}

    public void sendClear(String docName, int pageIndex, String docId, String drawRef) {}

    /** The (never joined) room: nobody may chat. */
    /** The room's member list: not in a room, so the request fails (-1) on the main thread. */
    public void getUserList(final CCAtlasCallBack<java.util.ArrayList<data.model.RecordItem>> callback) {
        if (callback == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "not in a room");
            }
        });
    }

    /** The room's settings, which the room socket's setting messages update in place. */
    public data.model.MediaItem getMediaItem() {
        return mediaItem;
    }

    public Room getRoom() {
        return room;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public static class Room {
        private final RoomUser ownUser = new RoomUser();
        private boolean roomChatAllowed;
        private boolean allowAudio;

        public RoomUser getOwnUser() {
            return ownUser;
        }

        public boolean isRoomChatAllowed() {
            return roomChatAllowed;
        }

        public void setAllowAudio(boolean allowAudio) {
            this.allowAudio = allowAudio;
        }

        public boolean isAllowAudio() {
            return allowAudio;
        }
    }

    public static class RoomUser {
        private boolean chatAllowed;

        public boolean isChatAllowed() {
            return chatAllowed;
        }
    }

    public static class RoomInfo {
        private int type;
        private String roomId;

        public int getType() {
            return type;
        }

        public String getRoomId() {
            return roomId;
        }
    }

    public static class LiveInfo {
        private String liveId;

        public String getLiveId() {
            return liveId;
        }
    }
}

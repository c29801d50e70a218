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

    private ClassroomClient() {}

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

// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; the classroom client never joins a room here: it has no role (-1), ids stay null, nothing is live, and the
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

    private ClassroomClient() {}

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

    /** The classroom server's base address; there is none here. */
    public String getBaseUrl() {
        return "";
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
    public void authUserDraw(boolean allow, String userId) {}

    /** Not in a room, so no user can be made a teacher. */
    public void authUserTeacher(boolean allow, String userId) {}

    /** Not in a room: the whiteboard records are not sent anywhere. */
    public void sendDraw(int pusherType, String docName, int pageIndex, String docId, int width, int height,
                         String color, float strokeWidth, java.util.List<?> points, String drawId) {}

    public void sendTimelyDraw(String docName, int pageIndex, String docId, int width, int height,
                               String color, float strokeWidth, java.util.List<?> points, String drawId) {}

    public void sendErase(String docName, int pageIndex, String docId, int width, int height,
                          String color, float eraserSize, java.util.List<?> points, String drawId) {}

    public void sendClear(String docName, int pageIndex, String docId, String drawRef) {}
}

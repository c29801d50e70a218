// Stand-in for the live classroom's API server, which can't be had: the endpoints of the app.api
// requests (room auth, join, logout, room description, room config, group infos, video play url)
// on ServerUrls' host, answered in its {"result":"OK","data":...} / {"result":"FAIL","error":...}
// form from rooms, sessions, groups and videos kept here. No room exists until a test adds one
// (addRoom). Also the live room's course scores (living/getScoreList, living/submitScore on the
// class-room host), kept per course and class. The app's ServerUrls.baseUrl is https, which the server answers on 443.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class RoomEndpoints {

    public static final String ROOM_API_HOST = "api.classroom.example";

    private RoomEndpoints() {
    }

    static void register() {
        String h = ROOM_API_HOST;
        StubServer.route(h, "api/room/auth", RoomEndpoints::auth);
        StubServer.route(h, "api/room/join", RoomEndpoints::join);
        StubServer.route(h, "api/user/logout", RoomEndpoints::logout);
        StubServer.route(h, "api/room/room_desc", RoomEndpoints::roomDesc);
        StubServer.route(h, "cloudclass-core-api/api/room/config", RoomEndpoints::config);
        StubServer.route(h, "cloudclass-core-api/api/room/group/infos", RoomEndpoints::groupInfos);
        StubServer.route(h, "api/v1/serve/video/playurl", RoomEndpoints::playUrl);
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "living/getScoreList", RoomEndpoints::scoreList);
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "living/submitScore", RoomEndpoints::submitScore);
    }

    // ---- state ----

    /** roomId -> room: name, password, desc, config (map), groups (groupName -> user ids), videos (id -> url). */
    static Map<String, Map<String, Object>> rooms() {
        return StubState.part("room.rooms", ConcurrentHashMap::new);
    }

    /** sessionid -> session: roomid, userid, role, name. */
    static Map<String, Map<String, Object>> sessions() {
        return StubState.part("room.sessions", ConcurrentHashMap::new);
    }

    /** Adds (or replaces) a room that users may enter with the password. */
    public static void addRoom(String roomId, String name, String password, String desc) {
        Map<String, Object> room = new ConcurrentHashMap<>();
        room.put("name", name);
        room.put("password", password);
        room.put("desc", desc);
        room.put("config", new ConcurrentHashMap<String, Object>());
        room.put("groups", new ConcurrentHashMap<String, List<String>>());
        room.put("videos", new ConcurrentHashMap<String, String>());
        rooms().put(roomId, room);
    }

    /** Sets one value of the room's configuration (e.g. background_url, mirror_mode, whiteboard_type, group_status). */
    @SuppressWarnings("unchecked")
    public static void setRoomConfig(String roomId, String key, Object value) {
        ((Map<String, Object>) room(roomId).get("config")).put(key, value);
    }

    /** Puts users into the room's group (named by its number). */
    @SuppressWarnings("unchecked")
    public static void addGroup(String roomId, int groupName, String... userIds) {
        Map<String, List<String>> groups = (Map<String, List<String>>) room(roomId).get("groups");
        groups.computeIfAbsent(String.valueOf(groupName), k -> new ArrayList<>()).addAll(List.of(userIds));
    }

    /** A video of the room and the address it plays from. */
    @SuppressWarnings("unchecked")
    public static void addVideo(String roomId, String videoId, String playUrl) {
        ((Map<String, String>) room(roomId).get("videos")).put(videoId, playUrl);
    }

    /** The number of sessions open in the room. */
    public static int sessionCount(String roomId) {
        int n = 0;
        for (Map<String, Object> s : sessions().values()) {
            if (roomId.equals(s.get("roomid"))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> room(String roomId) {
        Map<String, Object> room = rooms().get(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        return room;
    }

    /** "courseId/classId" -> the scores given to the class's course (newest first): starOne..starFour, content, deviceId. */
    static Map<String, List<Map<String, Object>>> scores() {
        return StubState.part("room.scores", ConcurrentHashMap::new);
    }

    /** A score given earlier to the class's course (as a user of another device would have). */
    public static void addScore(long courseId, int classId, int starOne, int starTwo, int starThree, int starFour, String content) {
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("starOne", String.valueOf(starOne));
        score.put("starTwo", String.valueOf(starTwo));
        score.put("starThree", String.valueOf(starThree));
        score.put("starFour", String.valueOf(starFour));
        score.put("content", content);
        scores().computeIfAbsent(courseId + "/" + classId, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(0, score);
    }

    /** The scores given to the class's course so far. */
    public static List<Map<String, Object>> scoresOf(long courseId, int classId) {
        return scores().getOrDefault(courseId + "/" + classId, new ArrayList<>());
    }

    // ---- replies ----

    private static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "OK");
        m.put("data", data);
        return StubServer.json(m);
    }

    private static Reply fail(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "FAIL");
        m.put("error", error);
        return StubServer.json(m);
    }

    /** The session of the request's token, or null. */
    private static Map<String, Object> session(Request r) {
        String token = r.str("token");
        return token.isEmpty() ? null : sessions().get(token);
    }

    // ---- endpoints ----

    /** The scores given to a class's course (live room score panel), newest first. */
    private static Reply scoreList(Request r) {
        return StubServer.ok(scoresOf(r.lng("courseId", 0), r.integer("classId", 0)));
    }

    /** Scores a class's course: four ratings of 1-5 stars and an optional comment. */
    private static Reply submitScore(Request r) {
        Map<String, Object> score = new LinkedHashMap<>();
        for (String star : new String[]{"starOne", "starTwo", "starThree", "starFour"}) {
            int v = r.integer(star, 0);
            if (v < 1 || v > 5) {
                return StubServer.model(-1, star + " must be 1-5", null);
            }
            score.put(star, String.valueOf(v));
        }
        score.put("content", r.str("content"));
        score.put("deviceId", r.str("deviceId"));
        scores().computeIfAbsent(r.lng("courseId", 0) + "/" + r.integer("classId", 0),
                k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(0, score);
        return StubServer.ok("success");
    }

    /** Opens a session for the user in the room when the password is the room's. */
    private static Reply auth(Request r) {
        String roomId = r.str("roomid");
        Map<String, Object> room = rooms().get(roomId);
        if (room == null) {
            return fail(404, "no room " + roomId);
        }
        if (r.str("userid").isEmpty()) {
            return fail(400, "userid is empty");
        }
        if (!String.valueOf(room.get("password")).equals(r.str("password"))) {
            return fail(401, "wrong password");
        }
        String sessionId = "s" + StubState.ids().incrementAndGet();
        Map<String, Object> s = new ConcurrentHashMap<>();
        s.put("roomid", roomId);
        s.put("userid", r.str("userid"));
        s.put("role", r.str("role"));
        s.put("name", r.str("name"));
        sessions().put(sessionId, s);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sessionid", sessionId);
        return ok(data);
    }

    /** The room as the session's user enters it: user, room settings, media and live state. */
    @SuppressWarnings("unchecked")
    private static Reply join(Request r) {
        Map<String, Object> s = sessions().get(r.str("sessionid"));
        if (s == null) {
            return fail(401, "no session " + r.str("sessionid"));
        }
        if (!String.valueOf(s.get("userid")).equals(r.str("userid"))) {
            return fail(403, "the session is another user's");
        }
        String roomId = String.valueOf(s.get("roomid"));
        Map<String, Object> room = rooms().get(roomId);
        if (room == null) {
            return fail(404, "no room " + roomId);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", s.get("userid"));
        user.put("uid", s.get("userid"));
        user.put("name", s.get("name"));
        user.put("role", s.get("role"));
        user.put("roomid", roomId);
        user.put("sessionid", r.str("sessionid"));
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("status", 0);
        live.put("isp", r.str("isp"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("doc_server", new ArrayList<>());
        data.put("live", live);
        data.put("user", user);
        data.put("warm_video", new LinkedHashMap<>());
        data.put("media", new LinkedHashMap<>());
        data.put("name", room.get("name"));
        data.put("desc", room.get("desc"));
        data.put("live_user_count", sessionCount(roomId));
        data.putAll((Map<String, Object>) room.get("config"));
        return ok(data);
    }

    /** Closes the session. */
    private static Reply logout(Request r) {
        if (sessions().remove(r.str("sessionid")) == null) {
            return fail(401, "no session " + r.str("sessionid"));
        }
        return ok(new LinkedHashMap<>());
    }

    private static Reply roomDesc(Request r) {
        Map<String, Object> s = session(r);
        if (s == null) {
            return fail(401, "not authorized");
        }
        Map<String, Object> room = rooms().get(r.str("roomid"));
        if (room == null) {
            return fail(404, "no room " + r.str("roomid"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomid", r.str("roomid"));
        data.put("name", room.get("name"));
        data.put("desc", room.get("desc"));
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private static Reply config(Request r) {
        if (session(r) == null) {
            return fail(401, "not authorized");
        }
        Map<String, Object> room = rooms().get(r.str("roomId"));
        if (room == null) {
            return fail(404, "no room " + r.str("roomId"));
        }
        return ok(new LinkedHashMap<>((Map<String, Object>) room.get("config")));
    }

    @SuppressWarnings("unchecked")
    private static Reply groupInfos(Request r) {
        if (session(r) == null) {
            return fail(401, "not authorized");
        }
        Map<String, Object> room = rooms().get(r.str("roomId"));
        if (room == null) {
            return fail(404, "no room " + r.str("roomId"));
        }
        Map<String, List<String>> groups = (Map<String, List<String>>) room.get("groups");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("groupName", g.getKey());
            item.put("userIds", new ArrayList<>(g.getValue()));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupType", groups.isEmpty() ? 0 : 1);
        data.put("groups", list);
        return ok(data);
    }

    /** The play address of a video of the caller's room. */
    @SuppressWarnings("unchecked")
    private static Reply playUrl(Request r) {
        Map<String, Object> s = session(r);
        if (s == null) {
            return fail(401, "not authorized");
        }
        Map<String, Object> room = rooms().get(String.valueOf(s.get("roomid")));
        String url = room == null ? null : ((Map<String, String>) room.get("videos")).get(r.str("video_id"));
        if (url == null) {
            return fail(404, "no video " + r.str("video_id"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_playurl", url);
        return ok(data);
    }
}

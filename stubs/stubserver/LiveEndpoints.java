// Stand-in for the app's web server, which can't be had: the live server's open (public) lessons
// (liveapi.OpenLiveService, app.network4.LiveApi, app.live.api.LiveCourseApi, live2.LiveApi):
// live/findRecent (a sku's lessons, those starting within `day` days when day > 0), live/findToday
// (a sku's lessons of today), live/findByType (a sku's lessons of a play type), live/getSubscribeNum
// (a signed-in user books, type 0, or cancels, type 1, a lesson; the answer is its new number of
// bookings) and live/getOpenCourseInfo (one lesson with the user's booking and the sku's replays).
// A play type is a bit (1, 2, 4): a request's playType asks for the lessons of any of its bits.
// Lessons are added by tests; bookings are kept per user while the server runs.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class LiveEndpoints {

    /** The live server's host in the test environment (app.network4.ServerAddress, LiveApiHolder). */
    public static final String LIVE_HOST = "live.api.test.example";

    /** lesson id -> the lesson (kept in StubState, which every class loader sees) */
    private static Map<Integer, Map<String, Object>> lessons() {
        return StubState.part("live.lessons", ConcurrentHashMap::new);
    }

    /** lesson id -> ids of the users who booked it */
    private static Map<Integer, Set<Long>> bookingsOf() {
        return StubState.part("live.bookings", ConcurrentHashMap::new);
    }

    private LiveEndpoints() {
    }

    static void register() {
        // the app reaches the same live server through its live host and through the user API host
        for (String h : new String[]{LIVE_HOST, StubServer.USER_API_HOST, VipEndpoints.KETANG_HOST}) {
            StubServer.route(h, "live/findRecent", LiveEndpoints::recent);
            StubServer.route(h, "live/findToday", LiveEndpoints::today);
            StubServer.route(h, "live/findByType", LiveEndpoints::byType);
            StubServer.route(h, "live/getSubscribeNum", LiveEndpoints::subscribe);
            StubServer.route(h, "live/getOpenCourseInfo", LiveEndpoints::courseInfo);
        }
    }

    public static void reset() {
        lessons().clear();
        bookingsOf().clear();
    }

    /**
     * An open lesson of a sku, from start to end (ms). states: 0 not started, 1 live, 2 ended (a
     * replay); ccliveId the room, ccPlaybackId the replay's record id; operatorCompany 1 is the CC line.
     */
    public static void addLesson(int id, int sku, int playType, String title, String teacherName, long start, long end,
                                 int states, String ccliveId, String ccPlaybackId) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", id);
        l.put("sku", sku);
        l.put("playType", playType);
        l.put("title", title);
        l.put("teacherName", teacherName);
        l.put("startDate", start);
        l.put("start", start);
        l.put("end", end);
        l.put("states", states);
        l.put("ccliveId", ccliveId);
        l.put("liveId", ccliveId);
        l.put("ccPlaybackId", ccPlaybackId);
        l.put("recordRoomId", ccPlaybackId);
        l.put("operatorCompany", 1);
        lessons().put(id, l);
    }

    /** How many users booked a lesson. */
    public static int bookings(int id) {
        Set<Long> s = bookingsOf().get(id);
        return s == null ? 0 : s.size();
    }

    public static boolean booked(int id, long userId) {
        Set<Long> s = bookingsOf().get(id);
        return s != null && s.contains(userId);
    }

    /** The lesson as the app's OpenLive reads it, with the asking user's booking. */
    private static Map<String, Object> view(Map<String, Object> l, long userId) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Map<String, Object> v = new LinkedHashMap<>();
        int id = (Integer) l.get("id");
        for (String k : new String[]{"id", "title", "teacherName", "startDate", "states", "ccliveId", "liveId",
                "ccPlaybackId", "recordRoomId", "operatorCompany"}) {
            v.put(k, l.get(k));
        }
        v.put("startTime", hm.format(new Date((Long) l.get("start"))));
        v.put("endTime", hm.format(new Date((Long) l.get("end"))));
        v.put("subscribeNum", bookings(id));
        v.put("state", booked(id, userId) ? 1 : 0);
        return v;
    }

    private static List<Map<String, Object>> of(Request r, java.util.function.Predicate<Map<String, Object>> p) {
        int sku = r.integer("skuId", -1);
        long userId = r.lng("userId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(lessons().values());
        all.sort(Comparator.comparingLong(l -> (Long) l.get("start")));
        for (Map<String, Object> l : all) {
            if ((Integer) l.get("sku") == sku && p.test(l)) {
                out.add(view(l, userId));
            }
        }
        return out;
    }

    private static long dayStart(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTimeInMillis();
    }

    private static boolean ofType(Map<String, Object> l, int playType) {
        return ((Integer) l.get("playType") & playType) != 0;
    }

    private static Reply recent(Request r) {
        int day = r.integer("day", 0);
        long until = dayStart(day);
        return StubServer.ok(of(r, l -> day <= 0 || (Long) l.get("start") < until));
    }

    private static Reply today(Request r) {
        int playType = r.integer("playType", 0);
        long from = dayStart(0);
        long to = dayStart(1);
        return StubServer.ok(of(r, l -> ofType(l, playType) && (Long) l.get("start") >= from && (Long) l.get("start") < to));
    }

    private static Reply byType(Request r) {
        int playType = r.integer("playType", 0);
        return StubServer.ok(of(r, l -> ofType(l, playType)));
    }

    private static Reply subscribe(Request r) {
        int id = r.integer("liveCourseId", -1);
        int type = r.integer("type", -1);
        long userId = r.lng("userId", 0);
        if (!lessons().containsKey(id)) {
            return StubServer.model(1, "直播课不存在", null);
        }
        if (userId <= 0) {
            return StubServer.model(1, "请先登录", null);
        }
        Set<Long> s = bookingsOf().computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if (type == 0) {
            s.add(userId);
        } else if (type == 1) {
            s.remove(userId);
        } else {
            return StubServer.model(1, "参数错误", null);
        }
        return StubServer.ok(s.size());
    }

    private static Reply courseInfo(Request r) {
        Map<String, Object> l = lessons().get(r.integer("liveCourseId", -1));
        if (l == null) {
            return StubServer.model(1, "直播课不存在", null);
        }
        Map<String, Object> v = view(l, r.lng("userId", 0));
        v.put("teacherImg", "");
        v.put("teacherInfo", l.get("teacherName"));
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> o : lessons().values()) {
            if (o != l && o.get("sku").equals(l.get("sku")) && (Integer) o.get("states") == 2) {
                sessions.add(view(o, 0));
            }
        }
        v.put("courseSessions", sessions);
        return StubServer.ok(v);
    }
}

// Stand-in for the legacy words sync of the app's servers, which can't be had: learn-app/word/state-list and
// learn-app/word/state-upload on the English host (each learner's word states of a sku: review round, wrong,
// new-words book, times) and learn-app/user/school-info (a learner's college and major), answered from the
// states uploaded while the server runs and those and the school infos a test adds (addState, setSchoolInfo).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class WordsSyncEndpoints {

    private WordsSyncEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/word/state-list", WordsSyncEndpoints::list);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/word/state-upload", WordsSyncEndpoints::upload);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/user/school-info", WordsSyncEndpoints::schoolInfo);
    }

    /** "userId:skuId" -> word id -> state (wordid, review_state, iswrong, isnew, testtime, create_time, update_time). */
    static Map<String, Map<Integer, Map<String, Object>>> states() {
        return StubState.part("wordssync.states", ConcurrentHashMap::new);
    }

    /** user id -> college, major. */
    static Map<Integer, Map<String, Object>> schools() {
        return StubState.part("wordssync.schools", ConcurrentHashMap::new);
    }

    private static Map<Integer, Map<String, Object>> of(int userId, int skuId) {
        return states().computeIfAbsent(userId + ":" + skuId, k -> new ConcurrentHashMap<>());
    }

    /** A word state the server keeps for the learner. */
    public static void addState(int userId, int skuId, int wordId, int reviewState, int isWrong, int isNew, long updateTime) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("wordid", wordId);
        s.put("review_state", reviewState);
        s.put("iswrong", isWrong);
        s.put("isnew", isNew);
        s.put("testtime", 0L);
        s.put("create_time", updateTime);
        s.put("update_time", updateTime);
        of(userId, skuId).put(wordId, s);
    }

    /** The word states the server keeps for the learner and sku (word id -> state). */
    public static Map<Integer, Map<String, Object>> statesOf(int userId, int skuId) {
        return of(userId, skuId);
    }

    public static void setSchoolInfo(int userId, String college, String major) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("college", college);
        m.put("major", major);
        schools().put(userId, m);
    }

    static Reply list(Request r) {
        int userId = r.integer("userId", -1);
        int skuId = r.integer("skuId", -1);
        if (userId <= 0 || skuId < 0) {
            return StubServer.model(1, "userId and skuId are required", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : of(userId, skuId).values()) {
            Map<String, Object> row = new LinkedHashMap<>(s);
            row.put("userid", userId);
            row.put("skuid", skuId);
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(((Number) a.get("wordid")).intValue(), ((Number) b.get("wordid")).intValue()));
        return StubServer.ok(rows);
    }

    /** Keeps each sent state unless the server's state of the word changed later. */
    static Reply upload(Request r) {
        int userId = r.integer("userId", -1);
        int skuId = r.integer("skuId", -1);
        if (userId <= 0 || skuId < 0) {
            return StubServer.model(1, "userId and skuId are required", null);
        }
        List<Map<String, Object>> sent;
        try {
            sent = StubServer.GSON.fromJson(r.str("states"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return StubServer.model(1, "states is no JSON array", null);
        }
        int kept = 0;
        Map<Integer, Map<String, Object>> mine = of(userId, skuId);
        for (Map<String, Object> s : sent == null ? new ArrayList<Map<String, Object>>() : sent) {
            if (!(s.get("wordid") instanceof Number)) {
                continue;
            }
            int wordId = ((Number) s.get("wordid")).intValue();
            Map<String, Object> old = mine.get(wordId);
            long time = s.get("update_time") instanceof Number ? ((Number) s.get("update_time")).longValue() : 0;
            if (old != null && ((Number) old.get("update_time")).longValue() > time) {
                continue;
            }
            addState(userId, skuId, wordId, num(s, "review_state"), num(s, "iswrong"), num(s, "isnew"), time);
            mine.get(wordId).put("create_time", s.get("create_time") instanceof Number
                    ? ((Number) s.get("create_time")).longValue() : time);
            kept++;
        }
        return StubServer.ok(kept);
    }

    static Reply schoolInfo(Request r) {
        int userId = r.integer("userId", -1);
        Map<String, Object> m = schools().get(userId);
        return m == null ? StubServer.model(1, "no school info", null) : StubServer.ok(m);
    }

    private static int num(Map<String, Object> s, String key) {
        return s.get(key) instanceof Number ? ((Number) s.get(key)).intValue() : 0;
    }
}

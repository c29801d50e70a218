// Stand-in for the legacy words sync of the app's servers, which can't be had: learn-app/word/state-list and
// learn-app/word/state-upload on the English host (each learner's word states of a sku: review round, wrong,
// new-words book, times) and learn-app/user/school-info (a learner's college and major), answered from the
// states uploaded while the server runs and those and the school infos a test adds (addState, setSchoolInfo);
// for the legacy words home also learn-app/word/sync-state (how many states the server keeps), the words special
// item (learn-app/word/special-items by sku, learn-app/en-item/get-item by item id: its teaching videos, addSpecialVideo)
// and learn-app/banner/list (addBanner).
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
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/word/sync-state", WordsSyncEndpoints::syncState);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/word/special-items", WordsSyncEndpoints::specialBySku);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/en-item/get-item", WordsSyncEndpoints::specialByItem);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/banner/list", WordsSyncEndpoints::banners);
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

    /** "sku:<id>" or "item:<id>" -> teaching videos (confValue = video id, vedioName). */
    static Map<String, List<Map<String, Object>>> specials() {
        return StubState.part("wordssync.specials", ConcurrentHashMap::new);
    }

    /** "appType:skuId:position" -> banners (id, title, image, url). */
    static Map<String, List<Map<String, Object>>> bannerLists() {
        return StubState.part("wordssync.banners", ConcurrentHashMap::new);
    }

    /** A teaching video of the words special item of the sku and of the item id. */
    public static void addSpecialVideo(int skuId, int itemId, int videoId, String name) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("itemId", itemId);
        v.put("skuId", skuId);
        v.put("type", "jxsp");
        v.put("confValue", String.valueOf(videoId));
        v.put("vedioName", name);
        specials().computeIfAbsent("sku:" + skuId, k -> new ArrayList<>()).add(v);
        specials().computeIfAbsent("item:" + itemId, k -> new ArrayList<>()).add(v);
    }

    public static void addBanner(int appType, int skuId, int position, String title, String image, String url) {
        Map<String, Object> b = new LinkedHashMap<>();
        List<Map<String, Object>> list = bannerLists().computeIfAbsent(appType + ":" + skuId + ":" + position, k -> new ArrayList<>());
        b.put("id", list.size() + 1);
        b.put("title", title);
        b.put("image", image);
        b.put("url", url);
        list.add(b);
    }

    static Reply syncState(Request r) {
        int userId = r.integer("userId", -1);
        int skuId = r.integer("skuId", -1);
        if (userId <= 0 || skuId < 0) {
            return StubServer.model(1, "userId and skuId are required", null);
        }
        return StubServer.ok(of(userId, skuId).size());
    }

    static Reply specialBySku(Request r) {
        return special("sku:" + r.integer("skuId", -1), r.integer("skuId", -1));
    }

    static Reply specialByItem(Request r) {
        return special("item:" + r.integer("itemId", -1), r.integer("itemId", -1));
    }

    @SuppressWarnings("unchecked")
    private static Reply special(String key, int id) {
        List<Map<String, Object>> videos = specials().get(key);
        if (videos == null) {
            return StubServer.model(1, "no such item", null);
        }
        Map<String, Object> configs = new LinkedHashMap<>();
        // each config under its type (jxsp teaching videos; the special pages' dxsp guide videos, tkzx question lists)
        for (Map<String, Object> v : videos) {
            ((List<Object>) configs.computeIfAbsent(String.valueOf(v.get("type")), k -> new ArrayList<>())).add(v);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", "words");
        item.put("configs", configs);
        return StubServer.ok(item);
    }

    static Reply banners(Request r) {
        List<Map<String, Object>> list = bannerLists().get(r.integer("appType", -1) + ":" + r.integer("skuId", -1)
                + ":" + r.integer("position", -1));
        return StubServer.ok(list == null ? new ArrayList<Map<String, Object>>() : list);
    }
}

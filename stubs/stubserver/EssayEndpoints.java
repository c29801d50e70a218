// Stand-in for the app's web server, which can't be had: the essay correction's records on the
// English server (api.LearnApi: learn-app/composition/recent-opt, composition/list,
// composition/detail). A test adds a user's corrected essays (addRecord: the essay, its score, and
// the correction as the correcting service returned it); recent-opt gives the time of the user's
// latest correction (the free correction is locked for 48 hours after it), list gives the records
// newest first, a page older than the time sent, and detail gives one record to its owner's app.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class EssayEndpoints {

    private static final int PAGE = 10;

    private EssayEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/composition/recent-opt", EssayEndpoints::recentOpt);
        StubServer.route(h, "learn-app/composition/list", EssayEndpoints::list);
        StubServer.route(h, "learn-app/composition/detail", EssayEndpoints::detail);
    }

    /**
     * Adds a corrected essay of a user (type 1: the regular correction, 3: the other service) made
     * at createTime; result is the correction's JSON. Returns the record id.
     */
    public static String addRecord(int userId, int sku, String content, double score, int type, String result, long createTime) {
        Map<String, Object> r = new LinkedHashMap<>();
        String id = String.valueOf(StubState.ids().incrementAndGet());
        r.put("id", id);
        r.put("uid", userId);
        r.put("sku", sku);
        r.put("content", content);
        r.put("score", score);
        r.put("type", type);
        r.put("result", result);
        r.put("createTime", createTime);
        StubState.addTo("essays", r);
        return id;
    }

    private static Reply recentOpt(Request r) {
        int uid = r.integer("uid", -1);
        if (uid <= 0 || !StubState.isSignedIn(uid)) {
            return StubServer.model(2, "user " + r.str("uid") + " is not signed in", null);
        }
        long last = 0;
        for (Map<String, Object> e : StubState.feed("essays")) {
            if (((Number) e.get("uid")).intValue() == uid) {
                last = Math.max(last, ((Number) e.get("createTime")).longValue());
            }
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("lastTime", last);
        t.put("nowTime", System.currentTimeMillis());
        return StubServer.ok(t);
    }

    private static Reply list(Request r) {
        int uid = r.integer("uid", -1);
        int sku = r.integer("sku", -1);
        long before = r.lng("time", Long.MAX_VALUE);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> e : StubState.feed("essays")) {
            long t = ((Number) e.get("createTime")).longValue();
            if (((Number) e.get("uid")).intValue() == uid && ((Number) e.get("sku")).intValue() == sku && t < before) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"id", "content", "score", "createTime", "type"}) {
                    item.put(k, e.get(k));
                }
                mine.add(item);
            }
        }
        mine.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(), ((Number) a.get("createTime")).longValue()));
        return StubServer.ok(mine.size() > PAGE ? new ArrayList<>(mine.subList(0, PAGE)) : mine);
    }

    private static Reply detail(Request r) {
        for (Map<String, Object> e : StubState.feed("essays")) {
            if (String.valueOf(e.get("id")).equals(r.str("id"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", e.get("id"));
                d.put("content", e.get("content"));
                d.put("result", e.get("result"));
                return StubServer.ok(d);
            }
        }
        return StubServer.model(2, "no record " + r.str("id"), null);
    }
}

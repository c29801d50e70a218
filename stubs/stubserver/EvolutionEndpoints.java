// Stand-in for the app's web server, which can't be had: the evolution page (live-class highlights
// with their goods; com.evdanix.cet.activity.evolution.presenter.EvolutionApi and
// com.evdanix.zhibo.api.ZhiboClient): evolution/getEvolutionList (an app type's entries by order),
// evolution/getCommodityInfo (one goods), live/getLiveList and live/getReplayList (a sku's lessons).
// Tests add entries, goods and lessons.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class EvolutionEndpoints {

    private static final List<Map<String, Object>> ENTRIES = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Map<String, Object>> GOODS = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> LESSONS = new CopyOnWriteArrayList<>();

    private EvolutionEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "evolution/getEvolutionList", EvolutionEndpoints::entries);
        StubServer.route(h, "evolution/getCommodityInfo", EvolutionEndpoints::goods);
        StubServer.route(h, "live/getLiveList", r -> lessons(r, false));
        StubServer.route(h, "live/getReplayList", r -> lessons(r, true));
    }

    public static void reset() {
        ENTRIES.clear();
        GOODS.clear();
        LESSONS.clear();
    }

    /** An entry of an app type (1 CET-4, 2 CET-6) for a sku, promoting goods comId. */
    public static void addEntry(int appType, int orderNum, int sku, int comId, String liveTitle, String comTitle) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", ENTRIES.size() + 1);
        e.put("status", 1);
        e.put("orderNum", orderNum);
        e.put("appType", appType);
        e.put("sku", sku);
        e.put("comId", comId);
        e.put("liveTitle", liveTitle);
        e.put("comTitle", comTitle);
        ENTRIES.add(e);
    }

    public static void addGoods(int comId, String coverUrl, float avgScore, String realPrice) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("coverUrl", coverUrl);
        g.put("avgScore", avgScore);
        g.put("realPrice", realPrice);
        GOODS.put(comId, g);
    }

    /** A lesson of a sku: a coming live lesson, or a replay. */
    public static void addLesson(int sku, boolean replay, String title, String startTime) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("sku", sku);
        l.put("replay", replay);
        l.put("title", title);
        l.put("startTime", startTime);
        LESSONS.add(l);
    }

    private static Reply entries(Request r) {
        int appType = r.integer("appType", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ENTRIES) {
            if (((Integer) e.get("appType")) == appType) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparingInt(e -> (Integer) e.get("orderNum")));
        return StubServer.ok(out);
    }

    private static Reply goods(Request r) {
        Map<String, Object> g = GOODS.get(r.integer("comId", -1));
        return g == null ? StubServer.model(2, "no goods " + r.str("comId"), null) : StubServer.ok(g);
    }

    private static Reply lessons(Request r, boolean replay) {
        int sku = r.integer("skuId", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : LESSONS) {
            if (((Integer) l.get("sku")) == sku && ((Boolean) l.get("replay")) == replay) {
                Map<String, Object> lesson = new LinkedHashMap<>(l);
                lesson.remove("sku");
                lesson.remove("replay");
                out.add(lesson);
            }
        }
        return StubServer.ok(out);
    }
}

// Stand-in for the English server's order report, which can't be had: learn-app/classes/get-classes
// (the class a goods opens, as a test links them) and learn-app/activity/join (a bought order joins
// its user to a camp activity in that class), called by UpdateOerdrerService after an order-pay
// update. Classes and joins live in StubState while the server runs.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class OrderReportEndpoints {

    private OrderReportEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/classes/get-classes", OrderReportEndpoints::classOfGoods);
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/activity/join", OrderReportEndpoints::join);
    }

    static Map<Integer, Map<String, Object>> classes() {
        return StubState.part("goodsClasses", () -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    static List<Map<String, Object>> joins() {
        return StubState.part("activityJoins", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Links a goods to the class it opens; returns the class id. */
    public static int addClass(int commodityId, int skuId, String classNo, String classTypeName) {
        int id = StubState.ids().incrementAndGet();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("classesId", id);
        c.put("skuId", skuId);
        c.put("classNo", classNo);
        c.put("classTypeName", classTypeName);
        c.put("commodityId", commodityId);
        classes().put(commodityId, c);
        return id;
    }

    /** The joins reported so far (payMoney, activityId, userId, classesId), oldest first. */
    public static List<Map<String, Object>> joined() {
        synchronized (joins()) {
            return new ArrayList<>(joins());
        }
    }

    /** The class of a goods; none (resInfo null) for a goods no class is linked to. */
    private static Reply classOfGoods(Request r) {
        return StubServer.ok(classes().get(r.integer("commodityId", 0)));
    }

    /** Joins a known user to the activity in a known class; anything else is refused. */
    private static Reply join(Request r) {
        int userId = r.integer("userId", 0);
        int classesId = r.integer("classesId", 0);
        boolean known;
        synchronized (classes()) {
            known = classes().values().stream().anyMatch(c -> c.get("classesId").equals(classesId));
        }
        if (!StubState.accounts().containsKey(userId) || !known) {
            return StubServer.model(1, "unknown user or class", null);
        }
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("payMoney", r.str("payMoney"));
        j.put("activityId", r.integer("activityId", 0));
        j.put("userId", userId);
        j.put("classesId", classesId);
        joins().add(j);
        return StubServer.ok(null);
    }
}

// Stand-in for the app's web server, which can't be had: the goods of the forum pages
// (com.evdanix.cet.http.UserCenterService getGoodsList/getGoodsInfo): commodity/commodityListForEnglish
// (a sku's goods, each with the asking user's subscribe state) and commodity/commoditySubscribe (a
// signed-in user subscribes to a goods whose sale is about to start). Goods live in StubState while
// the server runs; a test puts them there with addGoods.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ForumGoodsEndpoints {

    /** CetGoodsEntity's state of goods whose sale is about to start: the ones that take subscriptions. */
    static final int ABOUT_TO_START = 1;

    private ForumGoodsEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "commodity/commodityListForEnglish", ForumGoodsEndpoints::list);
        StubServer.route(h, "commodity/commoditySubscribe", ForumGoodsEndpoints::subscribe);
    }

    static List<Map<String, Object>> goods() {
        return StubState.part("forumGoods", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** "userId:comId" of each subscription. */
    static Set<String> subscriptions() {
        return StubState.part("forumGoodsSubscriptions", ConcurrentHashMap::newKeySet);
    }

    /** Adds a goods of a sku (activityStatus as CetGoodsEntity's, 1 about to start) and returns its id. */
    public static int addGoods(int skuId, String name, double realPrice, int activityStatus, long updateTime) {
        int id = StubState.ids().incrementAndGet();
        Map<String, Object> g = new ConcurrentHashMap<>();
        g.put("id", id);
        g.put("skuId", skuId);
        g.put("name", name);
        g.put("realPrice", realPrice);
        g.put("activityStatus", activityStatus);
        g.put("subscribeNum", 0);
        g.put("updateTime", updateTime);
        goods().add(g);
        return id;
    }

    /** Whether a user has subscribed to a goods. */
    public static boolean isSubscribed(int userId, int comId) {
        return subscriptions().contains(userId + ":" + comId);
    }

    private static Reply list(Request r) {
        int skuId = r.integer("skuId", -1);
        int userId = r.integer("userId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (goods()) {
            for (Map<String, Object> g : goods()) {
                if (((Integer) g.get("skuId")) == skuId) {
                    Map<String, Object> copy = new LinkedHashMap<>(g);
                    copy.put("subscribeState", isSubscribed(userId, (Integer) g.get("id")) ? 1 : 0);
                    out.add(copy);
                }
            }
        }
        return StubServer.ok(out);
    }

    private static Reply subscribe(Request r) {
        int userId = r.integer("userId", 0);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "请先登录", null);
        }
        int comId = r.integer("comId", -1);
        Map<String, Object> found = null;
        synchronized (goods()) {
            for (Map<String, Object> g : goods()) {
                if (((Integer) g.get("id")) == comId) {
                    found = g;
                }
            }
        }
        if (found == null) {
            return StubServer.model(2, "goods " + comId + " not found", null);
        }
        if (((Integer) found.get("activityStatus")) != ABOUT_TO_START) {
            return StubServer.model(2, "goods " + comId + " takes no subscriptions", null);
        }
        if (subscriptions().add(userId + ":" + comId)) {
            found.merge("subscribeNum", 1, (a, b) -> (Integer) a + (Integer) b);
        }
        return StubServer.ok(String.valueOf(found.get("subscribeNum")));
    }
}

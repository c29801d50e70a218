// Stand-in for the app's web server, which can't be had: the old goods screens' orders
// (com.evdanix.cet.network.ApiClient): order/create (a signed-in user orders a goods; the order stays
// unpaid, as nothing here takes payment; a flash-sale goods with a stock set sells out) and
// order/myClassOrders (a user's orders of a sku, newest first, by page), and the goods detail page
// wap/goods-detail (a goods of ForumGoodsEndpoints as a web page), and order/updateAddress (an
// order's delivery address, from the address form). Orders live in StubState.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class GoodsOrderEndpoints {

    /** An order's pay state until it is paid, which never happens here. */
    public static final String UNPAID = "未支付";
    /** The answer's state when a flash-sale goods has no stock left. */
    static final int SOLD_OUT = 3;

    private GoodsOrderEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "order/create", GoodsOrderEndpoints::create);
        StubServer.route(h, "order/myClassOrders", GoodsOrderEndpoints::mine);
        StubServer.route(h, "wap/goods-detail", GoodsOrderEndpoints::page);
        StubServer.route(h, "order/updateAddress", GoodsOrderEndpoints::address);
    }

    static List<Map<String, Object>> orders() {
        return StubState.part("goodsOrders", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** goods id -> stock left (only goods on flash sale have one). */
    static Map<Integer, Integer> stocks() {
        return StubState.part("goodsOrderStocks", ConcurrentHashMap::new);
    }

    /** Puts a goods on flash sale with this much stock. */
    public static void setStock(int goodsId, int stock) {
        stocks().put(goodsId, stock);
    }

    private static Map<String, Object> goods(int goodsId) {
        synchronized (ForumGoodsEndpoints.goods()) {
            for (Map<String, Object> g : ForumGoodsEndpoints.goods()) {
                if (((Integer) g.get("id")) == goodsId) {
                    return g;
                }
            }
        }
        return null;
    }

    /** An unpaid order of a user for a goods (of ForumGoodsEndpoints.addGoods); returns its id, or -1 for no such goods. */
    public static int addOrder(int userId, int goodsId) {
        Map<String, Object> g = goods(goodsId);
        if (g == null) {
            return -1;
        }
        int id = StubState.ids().incrementAndGet();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("userId", userId);
        o.put("skuId", g.get("skuId"));
        o.put("programId", goodsId);
        o.put("programName", g.get("name"));
        o.put("price", g.get("realPrice"));
        o.put("payStatus", UNPAID);
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        orders().add(o);
        return id;
    }

    /** A user's orders, oldest first. */
    public static List<Map<String, Object>> ordersOf(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (orders()) {
            for (Map<String, Object> o : orders()) {
                if (((Integer) o.get("userId")) == userId) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static Reply create(Request r) {
        int userId = r.integer("userId", 0);
        if (userId <= 0 || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "请先登录", null);
        }
        int goodsId = r.integer("goodsId", -1);
        if (goods(goodsId) == null) {
            return StubServer.model(2, "商品不存在", null);
        }
        synchronized (stocks()) {
            Integer stock = stocks().get(goodsId);
            if (stock != null && stock <= 0) {
                return StubServer.model(SOLD_OUT, "已抢光", null);
            }
            if (stock != null) {
                stocks().put(goodsId, stock - 1);
            }
        }
        return StubServer.ok(addOrder(userId, goodsId));
    }

    private static Reply mine(Request r) {
        int userId = r.integer("userId", 0);
        int skuId = r.integer("skuId", -1);
        int page = Math.max(1, r.integer("pageIndex", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(userId)) {
            if (((Integer) o.get("skuId")) == skuId) {
                all.add(0, o);
            }
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return StubServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** An order by id, or null. */
    public static Map<String, Object> order(int orderId) {
        synchronized (orders()) {
            for (Map<String, Object> o : orders()) {
                if (((Integer) o.get("id")) == orderId) {
                    return o;
                }
            }
        }
        return null;
    }

    private static Reply address(Request r) {
        Map<String, Object> o = order(r.integer("orderId", -1));
        if (o == null) {
            return StubServer.model(2, "订单不存在", null);
        }
        for (String key : new String[] {"name", "phone", "province", "city", "address"}) {
            String v = r.str(key);
            if (v == null || v.isEmpty()) {
                return StubServer.model(2, key + " is missing", null);
            }
        }
        Map<String, Object> a = new LinkedHashMap<>();
        for (String key : new String[] {"name", "phone", "qq", "province", "city", "county", "address"}) {
            a.put(key, r.str(key));
        }
        o.put("deliveryAddress", a);
        o.put("addressMark", 1);
        return StubServer.ok(null);
    }

    private static Reply page(Request r) {
        Map<String, Object> g = goods(r.integer("goodsId", -1));
        if (g == null) {
            return new Reply(404, "text/html;charset=utf-8", "<html><body>no such goods</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String name = String.valueOf(g.get("name")).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>¥" + g.get("realPrice") + "</p></body></html>";
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

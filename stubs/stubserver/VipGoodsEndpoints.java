// Stand-in for the class server's VIP goods, which can't be had: commodity/getVipCommodity (a sku's
// VIP goods with price and sales) and order/getPayRecord (the buyers of a goods, newest first) on the
// ketang host of CetServiceApi (read by VipApiImpl for the Me tab's VIP card and the VIP page).
// Goods and buyers live in StubState while the server runs; a test adds them (no payment is made
// here: a buyer is only what a test records).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class VipGoodsEndpoints {

    private VipGoodsEndpoints() {
    }

    static void register() {
        StubServer.route(VipEndpoints.KETANG_HOST, "commodity/getVipCommodity", VipGoodsEndpoints::goodsOfSku);
        StubServer.route(VipEndpoints.KETANG_HOST, "order/getPayRecord", VipGoodsEndpoints::buyers);
    }

    static List<Map<String, Object>> goods() {
        return StubState.part("vipGoods", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    static List<Map<String, Object>> records() {
        return StubState.part("vipBuyRecords", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds a VIP goods of a sku and returns its id; saleNum is how many have joined so far. */
    public static int addVipGoods(int skuId, String title, double price, long saleNum) {
        int id = StubState.ids().incrementAndGet();
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("skuId", skuId);
        g.put("title", title);
        g.put("price", price);
        g.put("saleNum", saleNum);
        goods().add(g);
        return id;
    }

    /** Records that an account bought a VIP goods at buyTime (ms). */
    public static void addBuyer(int comId, int userId, long buyTime) {
        Map<String, Object> a = StubState.accounts().get(userId);
        String title = "";
        synchronized (goods()) {
            for (Map<String, Object> g : goods()) {
                if (((Integer) g.get("id")) == comId) {
                    title = (String) g.get("title");
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("username", a == null ? "" : a.get("username"));
        r.put("picUrl", a == null ? "" : a.get("picUrl"));
        r.put("comId", comId);
        r.put("commodityTitle", title);
        r.put("type", "vip");
        r.put("buyTime", buyTime);
        records().add(r);
    }

    /** The sku's VIP goods, oldest first (the app takes the first). */
    private static Reply goodsOfSku(Request r) {
        int skuId = r.integer("skuId", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (goods()) {
            for (Map<String, Object> g : goods()) {
                if (((Integer) g.get("skuId")) == skuId) {
                    out.add(new LinkedHashMap<>(g));
                }
            }
        }
        return StubServer.ok(out);
    }

    /** The buyers of a goods, newest first, each with the server's time. */
    private static Reply buyers(Request r) {
        long comId = r.lng("comId", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (records()) {
            for (Map<String, Object> rec : records()) {
                if (((Integer) rec.get("comId")) == comId) {
                    Map<String, Object> m = new LinkedHashMap<>(rec);
                    m.put("currentTime", StubState.now());
                    out.add(0, m);
                }
            }
        }
        return StubServer.ok(out);
    }
}

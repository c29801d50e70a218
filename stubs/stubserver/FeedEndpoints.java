// Stand-in for the app's web server, which can't be had: the home page's feeds on the English
// server (api.LearnApi: special items, their configs, recommended study, ability-evaluation home)
// and the image host that posters name, answered from the items stored in StubState (the mock exam's
// live lessons with their bookings and the asking user's of LiveEndpoints).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class FeedEndpoints {

    private FeedEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/en-item/get-items", FeedEndpoints::items);
        StubServer.route(h, "learn-app/en-item/get-item-configs", FeedEndpoints::itemConfig);
        StubServer.route(h, "learn-app/recommend/list", FeedEndpoints::recommend);
        StubServer.route(h, "learn-app/abi/homePage", FeedEndpoints::abilityHome);
    }

    /** The special-practice items stored for this sku and app type. */
    private static Reply items(Request r) {
        return StubServer.ok(StubState.feed("en-items:" + r.integer("skuId", 0) + ":" + r.integer("appType", 0)));
    }

    /**
     * The item config of this kind for the sku and app type, its live lessons (mkpc, mkvideo results
     * with a liveId of LiveEndpoints) with their booked count (subscribeNum), marked booked (state 1) for the
     * asking user who booked them;
     * none stored: resInfo null.
     */
    private static Reply itemConfig(Request r) {
        String key = "item-config:" + r.integer("skuId", 0) + ":" + r.integer("appType", 0) + ":" + r.str("type");
        return StubServer.ok(withBookings(StubState.singles().get(key), r.lng("userId", 0)));
    }

    @SuppressWarnings("unchecked")
    private static Object withBookings(Object config, long userId) {
        if (!(config instanceof Map) || !(((Map<String, Object>) config).get("configs") instanceof Map)) {
            return config;
        }
        Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) config);
        Map<String, Object> configs = new LinkedHashMap<>((Map<String, Object>) copy.get("configs"));
        copy.put("configs", configs);
        for (String kind : new String[]{"mkpc", "mkvideo"}) {
            if (!(configs.get(kind) instanceof List)) {
                continue;
            }
            List<Object> entries = new ArrayList<>();
            for (Object e : (List<Object>) configs.get(kind)) {
                if (e instanceof Map && ((Map<String, Object>) e).get("result") instanceof List) {
                    Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) e);
                    List<Object> lives = new ArrayList<>();
                    for (Object l : (List<Object>) entry.get("result")) {
                        Object id = l instanceof Map ? ((Map<String, Object>) l).get("liveId") : null;
                        if (id != null && String.valueOf(id).matches("\\d+")) {
                            Map<String, Object> live = new LinkedHashMap<>((Map<String, Object>) l);
                            int liveId = Integer.parseInt(String.valueOf(id));
                            live.put("subscribeNum", LiveEndpoints.bookings(liveId));
                            if (LiveEndpoints.booked(liveId, userId)) live.put("state", 1);
                            l = live;
                        }
                        lives.add(l);
                    }
                    entry.put("result", lives);
                    e = entry;
                }
                entries.add(e);
            }
            configs.put(kind, entries);
        }
        return copy;
    }

    /** The recommended study items of a group type for a sku. */
    private static Reply recommend(Request r) {
        return StubServer.ok(StubState.feed("recommend:" + r.integer("type", 0) + ":" + r.integer("skuId", 0)));
    }

    /** The ability-evaluation home of a signed-in user: the papers taken and the limits. */
    private static Reply abilityHome(Request r) {
        long uid = r.lng("uid", -1);
        if (uid > Integer.MAX_VALUE || uid < 0 || !StubState.isSignedIn((int) uid)) {
            return StubServer.model(2, "user " + r.str("uid") + " is not signed in", null);
        }
        List<Map<String, Object>> papers = StubState.feed("abi-papers:" + uid);
        Map<String, Object> home = new LinkedHashMap<>();
        Object vipMax = StubState.root().get("abiVipMax");
        Object nonVipMax = StubState.root().get("abiNonVipMax");
        home.put("nonVipMaxTestNum", nonVipMax == null ? 0 : nonVipMax);
        home.put("testedNum", papers.size());
        home.put("userPapers", papers);
        home.put("vipMaxTestNum", vipMax == null ? 0 : vipMax);
        return StubServer.ok(home);
    }

    static Reply image(Request r) {
        byte[] b = StubState.images().get(r.path);
        if (b == null) {
            return new Reply(404, "text/plain;charset=utf-8", ("no image " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return new Reply(200, type, b);
    }
}

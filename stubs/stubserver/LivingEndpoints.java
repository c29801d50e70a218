// Stand-in for the live SDK's settings endpoint, which can't be had: living/getAppLiveConfigs
// (LivingRestApi, on the class-room host ServerUrls.getKetangApiUrl) answers the settings of a
// live room (type 1) or a replay (type 2) of a sku - the functions its bottom menu offers and its
// consult settings - from the settings a test keeps here (setConfig); none exist until then.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class LivingEndpoints {

    /** Settings type of a live room. */
    public static final int TYPE_LIVING = 1;
    /** Settings type of a replay. */
    public static final int TYPE_RECORD = 2;

    private LivingEndpoints() {
    }

    static void register() {
        StubServer.route(ClassEndpoints.KETANG_API_HOST, "living/getAppLiveConfigs", LivingEndpoints::appLiveConfigs);
    }

    // ---- state ----

    /** "skuId/type" -> settings: function (String), consult (list of consult function strings). */
    static Map<String, Map<String, Object>> configs() {
        return StubState.part("living.configs", ConcurrentHashMap::new);
    }

    private static String key(int skuId, int type) {
        return skuId + "/" + type;
    }

    /**
     * Sets (or replaces) the settings of the sku's live rooms (type 1) or replays (type 2): the
     * functions of the bottom menu, e.g. "course,share,night", and the consult settings' functions.
     */
    public static void setConfig(int skuId, int type, String function, String... consultFunctions) {
        Map<String, Object> config = new ConcurrentHashMap<>();
        config.put("function", function);
        config.put("consult", List.of(consultFunctions));
        configs().put(key(skuId, type), config);
    }

    /** Drops the settings of the sku's rooms of that type. */
    public static void removeConfig(int skuId, int type) {
        configs().remove(key(skuId, type));
    }

    // ---- endpoint ----

    /** The settings of the sku and type; a failure when none are kept for them. */
    @SuppressWarnings("unchecked")
    static Reply appLiveConfigs(Request r) {
        int skuId = r.integer("skuId", -1);
        int type = r.integer("type", -1);
        if (type != TYPE_LIVING && type != TYPE_RECORD) {
            return StubServer.model(1, "unknown settings type", null);
        }
        Map<String, Object> config = configs().get(key(skuId, type));
        if (config == null) {
            return StubServer.model(1, "no settings for this sku", null);
        }
        List<Map<String, Object>> live = new ArrayList<>();
        live.add(bean(skuId, type, (String) config.get("function")));
        List<Map<String, Object>> consult = new ArrayList<>();
        for (String f : (List<String>) config.get("consult")) {
            consult.add(bean(skuId, type, f));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("appLiveConfigs", live);
        res.put("appLiveConsultConfigs", consult);
        return StubServer.ok(res);
    }

    private static Map<String, Object> bean(int skuId, int type, String function) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("skuId", skuId);
        m.put("type", type);
        m.put("function", function);
        return m;
    }
}

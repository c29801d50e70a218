// Stand-in for the class server's VIP state, which can't be had: english/getVipService on the
// ketang host that UrlBuilder.ketangBaseUrl() names (CetServiceApi.getVipService, read by
// VipHelper), answered from the VIP skus of the accounts in StubState (setVip); an account without
// VIP for the sku, or an unknown user, gets the server's "not VIP" answer (state 1).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class VipEndpoints {

    /** The fixed host of UrlBuilder.ketangBaseUrl(), served over https. */
    public static final String KETANG_HOST = "ketang.api.learning.example";

    private VipEndpoints() {
    }

    static void register() {
        StubServer.route(KETANG_HOST, "english/getVipService", VipEndpoints::vipService);
    }

    /** CetVipState of a user with VIP for the sku: a membership that does not expire (neverExpires 1). */
    static Reply vipService(Request r) {
        Map<String, Object> a = StubState.accounts().get(r.integer("userId", 0));
        Map<?, ?> skus = a == null ? null : (Map<?, ?>) a.get("vipSkus");
        if (skus == null || !skus.containsKey(r.integer("skuId", -1))) {
            return StubServer.model(1, "not vip", null);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("neverExpires", 1);
        state.put("createTime", StubState.now());
        state.put("deadline", 0);
        state.put("currentTime", StubState.now());
        return StubServer.ok(state);
    }
}

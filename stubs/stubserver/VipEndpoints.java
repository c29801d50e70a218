// Stand-in for the class server's VIP state, which can't be had: english/getVipService on the
// ketang host that UrlBuilder.ketangBaseUrl() names (CetServiceApi.getVipService, read by
// VipHelper), answered from the VIP skus of the accounts in StubState (setVip), with the membership's
// deadline (ms) and whether it never expires as a test records them (setMembership; one not recorded
// never expires and carries no deadline); an account without VIP for the sku, or an unknown user, gets
// the server's "not VIP" answer (state 1).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** user id:sku id to the membership's neverExpires (1 or 0) and deadline (ms) */
    static Map<String, long[]> memberships() {
        return StubState.part("vipMemberships", ConcurrentHashMap::new);
    }

    /** The terms of a user's VIP for a sku (StubState.setVip): its deadline (ms), and whether it never expires. */
    public static void setMembership(int userId, int skuId, boolean neverExpires, long deadline) {
        memberships().put(userId + ":" + skuId, new long[]{neverExpires ? 1 : 0, deadline});
    }

    /** CetVipState of a user with VIP for the sku: its recorded terms, else a membership that does not expire (neverExpires 1). */
    static Reply vipService(Request r) {
        Map<String, Object> a = StubState.accounts().get(r.integer("userId", 0));
        Map<?, ?> skus = a == null ? null : (Map<?, ?>) a.get("vipSkus");
        if (skus == null || !skus.containsKey(r.integer("skuId", -1))) {
            return StubServer.model(1, "not vip", null);
        }
        long[] terms = memberships().getOrDefault(r.integer("userId", 0) + ":" + r.integer("skuId", -1), new long[]{1, 0});
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("neverExpires", terms[0]);
        state.put("createTime", StubState.now());
        state.put("deadline", terms[1]);
        state.put("currentTime", StubState.now());
        return StubServer.ok(state);
    }
}

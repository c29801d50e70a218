// Stand-in for the app's web server, which can't be had: the user-centre refresh of the CET app
// (com.evdanix.cet.http.UserCenterService, run by UpdateUserService): users/checkUser (the user id
// of the account with that mobile, 0 when none), users/getUserInfo and users/getUserStatus of a
// signed-in account (1 VIP in some sku, 0 not), answered from the accounts in StubState.
package stubserver;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class UserCenterEndpoints {

    private UserCenterEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "users/checkUser", UserCenterEndpoints::checkUser);
        StubServer.route(h, "users/getUserInfo", UserCenterEndpoints::userInfo);
        StubServer.route(h, "users/getUserStatus", UserCenterEndpoints::status);
    }

    private static Reply checkUser(Request r) {
        String mobile = r.str("mobile");
        if (mobile.isEmpty()) {
            return StubServer.model(2, "mobile missing", null);
        }
        Map<String, Object> a = StubState.findAccount(mobile);
        return StubServer.ok(a == null || !mobile.equals(a.get("mobile")) ? 0 : a.get("id"));
    }

    /** The signed-in account of the request's userId, or null. */
    private static Map<String, Object> signedIn(Request r) {
        int userId = r.integer("userId", -1);
        Map<String, Object> a = StubState.accounts().get(userId);
        return a != null && StubState.isSignedIn(userId) ? a : null;
    }

    private static Reply userInfo(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        return StubServer.ok(StubState.userInfo(a, StubState.tokensOf(((Number) a.get("id")).intValue()).get(0)));
    }

    private static Reply status(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        return StubServer.ok(((Map<?, ?>) a.get("vipSkus")).isEmpty() ? 0 : 1);
    }
}

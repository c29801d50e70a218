// Stand-in for the app's web server, which can't be had: the WeChat study-reminder endpoints of
// duia.login.net.WeChatBindService (reminder status, official-account follow status, reminder
// on/off), answered per signed-in user from StubState. WeChat itself can't be had, so a user
// follows the official account only when a test says so (StubState.setWeChatFollowed).
package stubserver;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class WeChatEndpoints {

    private WeChatEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "wechat/remind/status", WeChatEndpoints::remindStatus);
        StubServer.route(h, "wechat/subscribe/status", WeChatEndpoints::subscribeStatus);
        StubServer.route(h, "wechat/remind/on_off", WeChatEndpoints::remindOnOff);
    }

    /** The refusal to send when the user holds no live login token, else null. */
    private static Reply notSignedIn(Request r) {
        int userId = r.integer("userId", -1);
        if (!StubState.accounts().containsKey(userId)) {
            return StubServer.model(2, "no user " + r.str("userId"), null);
        }
        if (!StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + userId + " is not signed in", null);
        }
        return null;
    }

    /** "0" while the user's reminder is on, "1" while it is off (the default). */
    private static Reply remindStatus(Request r) {
        Reply refused = notSignedIn(r);
        if (refused != null) {
            return refused;
        }
        return StubServer.ok(StubState.weChatRemind().getOrDefault(r.integer("userId", -1), "1"));
    }

    /** 1 when the user follows the official account, else 0. */
    private static Reply subscribeStatus(Request r) {
        Reply refused = notSignedIn(r);
        if (refused != null) {
            return refused;
        }
        return StubServer.ok(StubState.weChatFollowed().contains(r.integer("userId", -1)) ? 1 : 0);
    }

    /** Sets the reminder: status "0" on (only for a follower), "1" off; answers "1" when set. */
    private static Reply remindOnOff(Request r) {
        Reply refused = notSignedIn(r);
        if (refused != null) {
            return refused;
        }
        int userId = r.integer("userId", -1);
        String status = r.str("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return StubServer.model(2, "status must be 0 (on) or 1 (off)", null);
        }
        if ("0".equals(status) && !StubState.weChatFollowed().contains(userId)) {
            return StubServer.model(1, "user " + userId + " does not follow the official account", null);
        }
        Map<Integer, String> remind = StubState.weChatRemind();
        remind.put(userId, status);
        return StubServer.ok("1");
    }
}

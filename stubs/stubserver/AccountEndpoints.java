// Stand-in for the app's web server, which can't be had: the login core's account calls beside
// login itself (duia.login.net.LoginService): one-tap sign-in (users/verifyLogin: the token that the
// JVerification stand-in issued is exchanged for the SIM's number, whose account signs in, or a new
// account is registered for it, resultType 2); the face checks a signed-in user has left today
// (users/face/getFaceAuthNumber, 3 a day, used up only by a face check the server grades) and how
// the user's account is cancelled (users/face/judgeDelUserMode: by face check when the account has
// a face registered, else by SMS code); third-party accounts (users/otherLogin: the account a
// WeChat key is bound to signs in; wechat/bind: a signed-in user binds a WeChat account that no other
// account holds, else code 2 with the holder; wechat/checkPhoneBind: reads only plain phone numbers);
// and the single-login keep check (users/singleKeepStatus: status 1 while the token sent is a live
// session of the user, else 0); from the accounts and tokens in StubState.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cn.jiguang.verifysdk.VerifyTokenService;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "users/verifyLogin", AccountEndpoints::verifyLogin);
        StubServer.route(h, "users/face/getFaceAuthNumber", AccountEndpoints::faceAuthNumber);
        StubServer.route(h, "users/face/judgeDelUserMode", AccountEndpoints::delUserMode);
        StubServer.route(h, "users/face/isLogoutChecking", AccountEndpoints::logoutChecking);
        StubServer.route(h, "users/otherLogin", AccountEndpoints::otherLogin);
        StubServer.route(h, "wechat/bind", AccountEndpoints::bindWeChat);
        StubServer.route(h, "wechat/checkPhoneBind", AccountEndpoints::checkPhoneBind);
        StubServer.route(h, "users/singleKeepStatus", AccountEndpoints::singleKeepStatus);
    }

    /** Status 1 while the token sent is a live session of the user, else 0 (the app then signs out). */
    private static Reply singleKeepStatus(Request r) {
        Integer owner = StubState.sessions().get(r.str("token"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", owner != null && owner == r.integer("userId", -1) ? 1 : 0);
        return StubServer.ok(out);
    }

    /** The account a WeChat union id is bound to, or null. */
    private static Map<String, Object> boundTo(String unionId) {
        for (Map<String, Object> a : StubState.accounts().values()) {
            if (unionId.equals(a.get("wechatUnionId"))) {
                return a;
            }
        }
        return null;
    }

    /** Binds a WeChat account (its open id and union id) to an account, as a test seeds it. */
    public static void bindWeChat(int userId, String openId, String unionId) {
        Map<String, Object> a = StubState.accounts().get(userId);
        if (a != null) {
            a.put("wechatOpenId", openId);
            a.put("wechatUnionId", unionId);
        }
    }

    /** Third-party sign-in by key ("Wechat_" + open id): the bound account signs in; none is state 2. */
    private static Reply otherLogin(Request r) {
        String key = r.str("key");
        for (Map<String, Object> a : StubState.accounts().values()) {
            Object openId = a.get("wechatOpenId");
            if (openId != null && key.endsWith("_" + openId)) {
                return StubServer.ok(StubState.userInfo(a, issueToken(((Number) a.get("id")).intValue())));
            }
        }
        return StubServer.model(2, "no account is bound to " + key, null);
    }

    private static Reply bindWeChat(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        String unionId = r.str("unionId");
        if (unionId.isEmpty()) {
            return StubServer.model(2, "unionId is required", null);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (StubState.lock()) {
            Map<String, Object> holder = boundTo(unionId);
            if (holder != null && holder != a) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("account", holder.containsKey("mobile") ? holder.get("mobile") : holder.get("email"));
                data.put("nickName", holder.get("username"));
                out.put("code", 2);
                out.put("data", data);
                return StubServer.ok(out);
            }
            a.put("wechatOpenId", r.str("openId"));
            a.put("wechatUnionId", unionId);
        }
        out.put("code", 1);
        return StubServer.ok(out);
    }

    /** The phone comes RSA-encrypted (encryption=1), which this server has no key to read. */
    private static Reply checkPhoneBind(Request r) {
        if (r.integer("encryption", 0) != 0) {
            return StubServer.model(2, "this server reads only plain phone numbers (encryption=0)", null);
        }
        Map<String, Object> holder = StubState.findAccount(r.str("phone"));
        Map<String, Object> out = new LinkedHashMap<>();
        boolean bound = holder != null && holder.get("wechatUnionId") != null;
        out.put("status", bound ? 1 : 0);
        out.put("nickName", bound ? holder.get("username") : "");
        return StubServer.ok(out);
    }

    /** Face checks a day. */
    static final int FACE_CHECKS_A_DAY = 3;

    /** Marks the account as having a face registered (as face registration does on a phone with a camera). */
    public static void setFaceRegistered(int userId, boolean registered) {
        Map<String, Object> a = StubState.accounts().get(userId);
        if (a != null) {
            a.put("faceRegistered", registered);
        }
    }

    /** The signed-in account the request names, or null. */
    private static Map<String, Object> signedIn(Request r) {
        int userId = r.integer("userId", -1);
        Map<String, Object> a = StubState.accounts().get(userId);
        return a != null && StubState.isSignedIn(userId) ? a : null;
    }

    private static int faceChecksLeft(Map<String, Object> a) {
        Object used = a.get("faceChecksUsed");
        return FACE_CHECKS_A_DAY - (used == null ? 0 : ((Number) used).intValue());
    }

    private static Reply faceAuthNumber(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("checkNum", faceChecksLeft(a));
        return StubServer.ok(out);
    }

    private static Reply delUserMode(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("deleteStatus", false);
        out.put("logoutMode", Boolean.TRUE.equals(a.get("faceRegistered")) ? 1 : 0);
        out.put("checkNum", faceChecksLeft(a));
        return StubServer.ok(out);
    }

    /** No cancellation is under review: the stand-in never starts one. */
    private static Reply logoutChecking(Request r) {
        Map<String, Object> a = signedIn(r);
        if (a == null) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        return StubServer.ok(false);
    }

    /** A new login token for an account that signed in without a password. */
    static String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        StubState.sessions().put(token, userId);
        return token;
    }

    private static Reply verifyLogin(Request r) {
        String phone = VerifyTokenService.exchange(r.str("loginToken"));
        if (phone == null) {
            return StubServer.model(2, "login token not valid", null);
        }
        int resultType = 1;
        Map<String, Object> a;
        synchronized (StubState.lock()) {
            a = StubState.findAccount(phone);
            if (a == null) {
                // a one-tap account has no password of its own: nobody knows this one
                int id = StubState.addAccount(phone, UUID.randomUUID().toString(), null);
                a = StubState.accounts().get(id);
                resultType = 2;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultType", resultType);
        out.put("users", StubState.userInfo(a, issueToken(((Number) a.get("id")).intValue())));
        return StubServer.ok(out);
    }
}

// Stand-in for the app's web server, which can't be had: the login core's account calls beside
// login itself (duia.login.net.LoginService): one-tap sign-in (users/verifyLogin: the token that the
// JVerification stand-in issued is exchanged for the SIM's number, whose account signs in, or a new
// account is registered for it, resultType 2); the face checks a signed-in user has left today
// (users/face/getFaceAuthNumber, 3 a day, used up only by a face check the server grades) and how
// the user's account is cancelled (users/face/judgeDelUserMode: by face check when the account has
// a face registered, else by SMS code), from the accounts and tokens in StubState.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cn.jiguang.verifysdk.VerifyTokenService;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "users/verifyLogin", AccountEndpoints::verifyLogin);
        StubServer.route(h, "users/face/getFaceAuthNumber", AccountEndpoints::faceAuthNumber);
        StubServer.route(h, "users/face/judgeDelUserMode", AccountEndpoints::delUserMode);
        StubServer.route(h, "users/face/isLogoutChecking", AccountEndpoints::logoutChecking);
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

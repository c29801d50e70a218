// Stand-in for the app's web server, which can't be had: the login core's account endpoints
// (duia.login.net.LoginService: register, login, logout, and the user refresh that
// UpdateUserState runs at start: getStudent, getUserVip), answered from the accounts and login
// tokens in StubState.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "users/regist-v2", UserEndpoints::register);
        StubServer.route(h, "users/login", UserEndpoints::login);
        StubServer.route(h, "users/loginOut", UserEndpoints::logout);
        StubServer.route(h, "classes/getStudent", UserEndpoints::student);
        StubServer.route(h, "users/getUserVip", UserEndpoints::vip);
    }

    /** Credentials the app sent encrypted (encryption != 0) can't be read by this server. */
    private static Reply plainOnly(Request r) {
        if (r.integer("encryption", 0) != 0) {
            return StubServer.model(2, "this server reads only plain credentials (encryption=0)", null);
        }
        return null;
    }

    private static Reply register(Request r) {
        Reply refused = plainOnly(r);
        if (refused != null) {
            return refused;
        }
        String account = r.str("loginAccount");
        if (account.isEmpty() || r.str("passWord").isEmpty()) {
            return StubServer.model(2, "loginAccount and passWord are required", null);
        }
        int id = StubState.addAccount(account, r.str("passWord"), r.str("userName"));
        if (id < 0) {
            return StubServer.model(1, "account " + account + " already exists", null);
        }
        String token = StubState.login(account, r.str("passWord"));
        return StubServer.ok(StubState.userInfo(StubState.accounts().get(id), token));
    }

    private static Reply login(Request r) {
        Reply refused = plainOnly(r);
        if (refused != null) {
            return refused;
        }
        String account = r.str("loginAccount");
        String token = StubState.login(account, r.str("passWord"));
        if (token == null) {
            return StubServer.model(2, "wrong account or password", null);
        }
        Integer id = StubState.sessions().get(token);
        return StubServer.ok(StubState.userInfo(StubState.accounts().get(id), token));
    }

    private static Reply logout(Request r) {
        if (!StubState.logout(r.integer("userId", -1), r.str("loginToken"))) {
            return StubServer.model(2, "token not issued to user " + r.str("userId"), null);
        }
        return StubServer.ok("user " + r.str("userId") + " signed out");
    }

    /** The account of a user who holds a live login token, or the refusal to send. */
    private static Object signedInAccount(Request r) {
        int userId = r.integer("userId", -1);
        Map<String, Object> a = StubState.accounts().get(userId);
        if (a == null) {
            return StubServer.model(2, "no user " + r.str("userId"), null);
        }
        if (!StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + userId + " is not signed in", null);
        }
        return a;
    }

    /** The user's student record; state 1 when the user is no student (the app then asks VIP with student id 0). */
    @SuppressWarnings("unchecked")
    private static Reply student(Request r) {
        Object found = signedInAccount(r);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Map<String, Object> a = (Map<String, Object>) found;
        int studentId = ((Number) a.get("studentId")).intValue();
        if (studentId == 0) {
            return StubServer.model(1, "user " + a.get("id") + " is no student", null);
        }
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("studentId", studentId);
        s.put("name", a.get("studentName"));
        return StubServer.ok(s);
    }

    /** The user's VIP skus (UserVipEntity); classes only for the user's own student id. */
    @SuppressWarnings("unchecked")
    private static Reply vip(Request r) {
        Object found = signedInAccount(r);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        return StubServer.ok(StubState.vipEntity((Map<String, Object>) found, r.integer("studentId", 0)));
    }
}

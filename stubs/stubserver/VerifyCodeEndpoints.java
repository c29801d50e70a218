// Stand-in for the app's web server, which can't be had: the user server's phone codes
// (phone/sendVerifyCode, phone/checkVerifyCode) and what is done with them (users/forgetUserPassWord,
// users/bindPhone), as duia.login.net.LoginService and the legacy cet login screens call them;
// codes and accounts are kept in StubState. No SMS goes out: a test reads the code sent to a phone.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class VerifyCodeEndpoints {

    /** verifyCodeType: a code that registers a phone, resets a password, binds a phone. */
    static final int REGISTER = 1;
    static final int RESET = 2;
    static final int BIND = 3;

    private VerifyCodeEndpoints() {
    }

    static void register() {
        String h = StubServer.USER_API_HOST;
        StubServer.route(h, "phone/sendVerifyCode", VerifyCodeEndpoints::send);
        StubServer.route(h, "phone/checkVerifyCode", VerifyCodeEndpoints::check);
        StubServer.route(h, "users/forgetUserPassWord", VerifyCodeEndpoints::resetPassword);
        StubServer.route(h, "users/bindPhone", VerifyCodeEndpoints::bindPhone);
    }

    private static Map<String, String> codes() {
        return StubState.part("verifyCodes", ConcurrentHashMap::new);
    }

    /** The code last sent to a phone (what its SMS would say), or null. */
    public static String sentCode(String phone) {
        for (int type = REGISTER; type <= BIND; type++) {
            String code = codes().get(phone + "#" + type);
            if (code != null) {
                return code;
            }
        }
        return null;
    }

    private static boolean codeMatches(String phone, int type, String code) {
        return !code.isEmpty() && code.equals(codes().get(phone + "#" + type));
    }

    private static Reply send(Request r) {
        if (r.integer("encryption", 0) != 0) {
            return StubServer.model(2, "this server reads only plain phone numbers (encryption=0)", null);
        }
        String phone = r.str("phone");
        int type = r.integer("verifyCodeType", REGISTER);
        if (!phone.matches("1\\d{10}")) {
            return StubServer.model(-2, "手机号格式错误", null);
        }
        boolean held = StubState.findAccount(phone) != null;
        if ((type == REGISTER || type == BIND) && held) {
            return StubServer.model(-3, "该手机号已注册", null);
        }
        if (type == RESET && !held) {
            return StubServer.model(-7, "该手机号未注册", null);
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        synchronized (StubState.lock()) {
            for (int t = REGISTER; t <= BIND; t++) {
                codes().remove(phone + "#" + t);
            }
            codes().put(phone + "#" + type, code);
        }
        Map<String, Object> sent = new ConcurrentHashMap<>();
        sent.put("msg", "sent");
        return StubServer.ok(sent);
    }

    private static Reply check(Request r) {
        if (!codeMatches(r.str("phone"), r.integer("verifyCodeType", REGISTER), r.str("code"))) {
            return StubServer.model(-5, "验证码错误", null);
        }
        return StubServer.ok("1");
    }

    private static Reply resetPassword(Request r) {
        if (r.integer("encryption", 0) != 0) {
            return StubServer.model(2, "this server reads only plain phone numbers (encryption=0)", null);
        }
        String phone = r.str("phone");
        String password = r.str("newPassWord");
        synchronized (StubState.lock()) {
            Map<String, Object> account = StubState.findAccount(phone);
            if (account == null) {
                return StubServer.model(-7, "该手机号未注册", null);
            }
            if (!codeMatches(phone, RESET, r.str("code"))) {
                return StubServer.model(-5, "验证码错误", null);
            }
            if (password.length() < 6 || password.contains(" ")) {
                return StubServer.model(-2, "新密码须为不含空格的6位以上字符", null);
            }
            account.put("password", password);
            codes().remove(phone + "#" + RESET);
        }
        return StubServer.ok("success");
    }

    private static Reply bindPhone(Request r) {
        int userId = r.integer("userId", -1);
        String phone = r.str("phone");
        synchronized (StubState.lock()) {
            Map<String, Object> account = StubState.accounts().get(userId);
            if (account == null || !StubState.isSignedIn(userId)) {
                return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
            }
            Map<String, Object> holder = StubState.findAccount(phone);
            if (holder != null && holder != account) {
                return StubServer.model(-3, "该手机号已绑定其他账号", null);
            }
            if (!codeMatches(phone, BIND, r.str("code"))) {
                return StubServer.model(-5, "验证码错误", null);
            }
            account.put("mobile", phone);
            codes().remove(phone + "#" + BIND);
        }
        return StubServer.ok("success");
    }
}

// Stand-in for the app's web server, which can't be had: the password change of the user server
// (users/updateUserPassWord, called by duia.login.net.LoginService.updateUserPassWord and the
// Me-tab change-password screen's PasswordApi), checked against the accounts in StubState.
package stubserver;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class PasswordEndpoints {

    private PasswordEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "users/updateUserPassWord", PasswordEndpoints::updatePassword);
    }

    /** Sets a signed-in user's new password when the old one matches. */
    private static Reply updatePassword(Request r) {
        int userId = r.integer("userId", -1);
        String oldPassword = r.str("oldPassWord");
        String newPassword = r.str("newPassWord");
        synchronized (StubState.lock()) {
            Map<String, Object> account = StubState.accounts().get(userId);
            if (account == null) {
                return StubServer.model(2, "no user " + r.str("userId"), null);
            }
            if (!StubState.isSignedIn(userId)) {
                return StubServer.model(2, "user " + userId + " is not signed in", null);
            }
            if (!String.valueOf(account.get("password")).equals(oldPassword)) {
                return StubServer.model(1, "原密码错误", null);
            }
            if (newPassword.length() < 6 || newPassword.contains(" ")) {
                return StubServer.model(1, "新密码须为不含空格的6位以上字符", null);
            }
            account.put("password", newPassword);
        }
        return StubServer.ok("1");
    }
}

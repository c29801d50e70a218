// Stand-in for the app's web server, which can't be had: the login core's profile rename
// (duia.login.net.LoginService users/updateUserName, sent by ChangeNickActivity): a signed-in
// account takes a new user name unless another account holds it (state -2 with free names).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.USER_API_HOST, "users/updateUserName", ProfileEndpoints::updateUserName);
    }

    private static boolean taken(String name, int byOtherThan) {
        for (Map<String, Object> a : StubState.accounts().values()) {
            if (name.equals(a.get("username")) && ((Number) a.get("id")).intValue() != byOtherThan) {
                return true;
            }
        }
        return false;
    }

    private static Reply updateUserName(Request r) {
        int userId = r.integer("userId", -1);
        Map<String, Object> a = StubState.accounts().get(userId);
        if (a == null || !StubState.isSignedIn(userId)) {
            return StubServer.model(2, "user " + r.str("userId") + " is not signed in", null);
        }
        String name = r.str("newUserName");
        if (name.isEmpty()) {
            return StubServer.model(2, "newUserName is required", null);
        }
        synchronized (StubState.lock()) {
            if (taken(name, userId)) {
                List<String> free = new ArrayList<>();
                for (int i = 1; free.size() < 3; i++) {
                    if (!taken(name + i, userId)) {
                        free.add(name + i);
                    }
                }
                return StubServer.model(-2, "user name " + name + " is taken", free);
            }
            a.put("username", name);
        }
        return StubServer.ok(new ArrayList<String>());
    }
}

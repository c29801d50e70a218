package com.evdanix.cet.tools;

import android.app.Activity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import session.LoginStateManager;
import stubserver.StubState;

/**
 * Signs in the way the login screens do on the server's reply (the code login can't be driven
 * here): an account seeded on the stand-in server, a token it issued, and the app's own
 * post-login call.
 */
public final class SignIn {

    private SignIn() {
    }

    /** Seeds the account, signs it in on the server and in the app; returns its user id. */
    public static int as(Activity activity, String mobile, String name) {
        int id = StubState.addAccount(mobile, "secret", name);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setMobile(mobile);
        user.setLoginToken(StubState.login(mobile, "secret"));
        LoginStateManager.getInstance().onLoginSuccess(activity, user);
        return id;
    }
}

package com.evdanix.english.words;

import android.app.Activity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import session.LoginStateManager;
import stubserver.StubState;

/**
 * Signs a seeded account in the way the login fragments do on the server's reply (the live login screen can't sign in
 * against the stand-in server yet): a token issued by the stand-in, then LoginStateManager.onLoginSuccess. Kept here
 * alone so that it can give way to the one-key sign-in once that lands.
 */
final class WordsTestSignIn {
    private WordsTestSignIn() {
    }

    static int signIn(Activity activity, String phone, String password, String name) {
        int uid = StubState.addAccount(phone, password, name);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(uid);
        user.setUsername(name);
        user.setMobile(phone);
        user.setLoginToken(StubState.login(phone, password));
        LoginStateManager.getInstance().onLoginSuccess(activity, user);
        return uid;
    }
}

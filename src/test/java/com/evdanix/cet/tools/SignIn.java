package com.evdanix.cet.tools;

import android.app.Activity;
import com.evdanix.cet.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.StubState;

/**
 * Not a test: signs a person in the way the start command does with -Dapp.simPhone=NUMBER, for tests
 * that need a signed-in user. On the main screen it names the phone's SIM number (the JVerification
 * stand-in then offers one-tap sign-in for it), taps the Me tab and its header ("登录"), and lets the
 * app's own screens run: LoginActivity hands on to OneKeyLoginActivity, whose token the stand-in
 * server's users/verifyLogin turns into the number's account (a new one if none holds the number).
 * Seed the account first (StubState.addAccount(phone, password, name)) to sign in as a known user.
 * Returns the main screen with the Me tab shown.
 */
public final class SignIn {
    private SignIn() {
    }

    public static Activity oneKey(Activity main, String phone) throws Exception {
        String before = System.getProperty("app.simPhone");
        System.setProperty("app.simPhone", phone);
        try {
            AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
            AppLauncher.settle(main, 2000);
            AppLauncher.tap(main.findViewById(R.id.user_info_rl));
            AppLauncher.settle(main, 2000);
            return main;
        } finally {
            if (before == null) System.clearProperty("app.simPhone");
            else System.setProperty("app.simPhone", before);
        }
    }

    /**
     * For a test's @After: forgets the signed-in user kept on the phone (the login database outlives
     * a test in the same class), so that the next test starts signed out.
     */
    public static void forget() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
        LoginUserInfoHelper.destory();
    }

    /**
     * For a test that opens its screen directly: a person with an account on the stand-in server
     * (StubState.addAccount), signed in there and kept on the phone as the signed-in user; returns the account's id.
     */
    public static int withAccount(String phone, String password, String name) {
        int userId = StubState.addAccount(phone, password, name);
        StubState.login(phone, password);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        return userId;
    }
}

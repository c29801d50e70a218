package duia.duiaapp.login.core.helper;

import android.text.TextUtils;

import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Which sign-in the login screens offer: one-tap sign-in when the host app turned it on, through
 * the one-tap service whose app id the host gave (LoginConfigHelper.Builder.setOnekeyLogin).
 */
public class LoginOnlineHelper {

    private static final LoginOnlineHelper INSTANCE = new LoginOnlineHelper();

    private LoginOnlineHelper() {
    }

    public static LoginOnlineHelper getInstance() {
        return INSTANCE;
    }

    public boolean isOpenOnekeyLogin() {
        return LoginConstants.LOING_ONEKEYLOGIN;
    }

    /** Whether the one-tap service with the host's app id (rather than the default one) is used. */
    public boolean isSYlogin() {
        return !TextUtils.isEmpty(LoginConfigHelper.onekeyAppId);
    }
}

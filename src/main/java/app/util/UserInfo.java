package app.util;

import android.content.Context;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The signed-in user's name and login token for the modules that ask by context ("" when nobody
 * is signed in).
 */
public class UserInfo {

    public static String getName(Context context) {
        return LoginUserInfoHelper.getInstance().getUserName();
    }

    public static String getUserToken(Context context) {
        return LoginUserInfoHelper.getInstance().getLoginToken();
    }
}

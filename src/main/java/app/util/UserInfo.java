package app.util;

import android.content.Context;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The app's own label and the signed-in user's login token, read from a Context.
 */
public class UserInfo {

    /** The app's label, as the launcher shows it. */
    public static String getName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The login token of the signed-in user; empty when nobody is signed in. */
    public static String getUserToken(Context context) {
        String token = LoginUserInfoHelper.getInstance().getLoginToken();
        return token != null ? token : "";
    }
}

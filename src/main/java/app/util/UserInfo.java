package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The app's own facts (label, version) and the signed-in user's token, read from a Context.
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

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Checks whether an app package is installed by asking the PackageManager for its package info;
 * each public method passes one fixed package name to the shared private lookup.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the client apps that sharing hands on to (WeChat, QQ, Sina Weibo) are installed.
 */
public class InstalledApps {

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isSinaWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra info; only success matters, since a missing package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

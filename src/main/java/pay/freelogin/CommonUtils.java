package pay.freelogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Small helpers of the pay and shop pages: string check, network state, device id, app version and the
 * WebView's disk cache.
 */
public class CommonUtils {

    /**
     * True when the string has text (not null, not empty).
     */
    public static boolean checkString(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasNetWorkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A stable id of this device, sent with the free-login user and the shop statistics.
     */
    public static String getUniqueID() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Empties the WebView's disk cache, so the shop and pay pages load fresh.
     */
    public static void clearCache() {
        File cacheDir = Utils.getApp().getCacheDir();
        FileUtils.deleteAllInDir(new File(cacheDir, "WebView"));
        FileUtils.deleteAllInDir(new File(cacheDir, "org.chromium.android_webview"));
    }
}

package util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Log, toast and device facts of the room's API requests (the phoneInfo and ClientID they send). */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** A toast on the application context; empty messages are not shown. */
    public static void showToast(String message, boolean longDuration) {
        Application app = AppContextHolder.getContext();
        if (app == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(app, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The device's ANDROID_ID, or "" when there is none. */
    public static String getDeviceId() {
        Application app = AppContextHolder.getContext();
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app's version name, or "" when unknown. */
    public static String getVersion() {
        Application app = AppContextHolder.getContext();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getPhoneModel() {
        return String.valueOf(Build.MODEL);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    private static DisplayMetrics metrics() {
        Application app = AppContextHolder.getContext();
        return app == null ? null : app.getResources().getDisplayMetrics();
    }
}

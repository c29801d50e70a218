package logging;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import java.util.Random;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Static logging helpers of the live-room and request code (to logcat), plus two small tools they
 * use: a message shown to the user, and the root folder of the SDK caches.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void D(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    /**
     * Shows the message to the user as a toast (long when longDuration).
     */
    public static void showMessage(String message, boolean longDuration) {
        Toast.makeText(Utils.getApp(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * length random lower-case letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return builder.toString();
    }

    /**
     * The app's folder on external storage (its files dir there), or its internal files dir when
     * there is none.
     */
    public static String getRootDir() {
        java.io.File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Utils.getApp().getFilesDir();
        }
        return dir.getAbsolutePath();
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

    /** A short toast; null or empty messages are not shown. */
    public static void showMessage(String message) {
        Application app = AppContextHolder.getContext();
        if (app == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static int dp2px(float dp) {
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

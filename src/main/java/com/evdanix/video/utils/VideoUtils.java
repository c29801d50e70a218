/*
 * Static helpers with no fields, so nothing is shared between calls. The network checks all read
 * the active NetworkInfo through one private lookup and differ only in the flag they test. The
 * size helpers read the context's display metrics or resources. The rest format dates and lengths,
 * check text, read device and package facts, or drive the status bar and the share panel. Several
 * methods only forward to another, so their results always match.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers of the video module: network state, sizes in pixels, screen and bar heights, video
 * lengths, dates and a few checks of user input.
 */
public class VideoUtils {

    /**
     * Returns null when the context is null or the connectivity service is absent, so every
     * network check below answers false, or an empty type, in those cases instead of throwing.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected means a link is up and data can flow. isNetworkAvailable below only asks
        // whether a connection could be made, so it can be true while this is false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * Forwards to isNetworkAvailable, so it reports availability, not an established connection.
     */
    public static boolean hasNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Needs both an established connection and the wifi type, so a wifi network that is merely
        // available gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "MOBILE" (any cellular network) or "" when there is no network. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkType(context);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. For a negative dp the cast truncates toward zero, so -10 dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it is not
        // defined, and the method then returns 0 pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height above the activity's content: the status bar and any title bar. */
    public static int getTopHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Once the window is laid out, the top of the visible frame equals the status bar height.
        // While that top is still 0, the resource value is used instead.
        int statusBar = frame.top > 0 ? frame.top : getStatusBarHeight(activity);
        View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Whatever lies between the status bar and the content view's top counts as title bar,
        // clamped at 0. For example, a frame top of 63 and a content top of 210 give a title bar
        // of 147 and a total of 210.
        int titleBar = content == null ? 0 : Math.max(0, content.getTop() - statusBar);
        return statusBar + titleBar;
    }

    /** Seconds of a length written "h:mm:ss", "mm:ss" or as plain seconds; 0 if it can't be read. */
    public static long timeToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long seconds = 0;
        try {
            // Each colon-separated part shifts the running total one base-60 place: "1:02:03"
            // gives 1, then 1*60+2 = 62, then 62*60+3 = 3723. A part may carry a fraction, which
            // the cast drops, so "90.7" gives 90.
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + (long) Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // Both calendars use the default time zone, so "today" means the device's local day.
        // Comparing the year as well as the day of year keeps the same date in another year from
        // matching.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    public static boolean isPhoneNumber(String text) {
        // Matches exactly eleven digits with a leading 1, so spaces, a plus sign or a country
        // prefix make it fail.
        return text != null && Pattern.matches("^1\\d{10}$", text);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The day of a watch record, as the records store it: "yyyy-MM-dd". */
    public static String formatWatchDate(long timeMillis) {
        // Creates a new formatter on each call, because SimpleDateFormat keeps mutable state.
        // Locale.US keeps the digits ASCII, and the day is taken in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /** The device's Android id, sent with uploaded watch records. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** colours the status bar of the screen with the colour resource given */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window has to draw the system bar backgrounds itself before the colour set next
            // takes effect.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /** shares a link through the share panel (a platform name shares straight to it), reporting to the listener */
    public static void shareToPlatform(Context context, String title, String url, String text, String platform, String imageUrl,
                                       cn.sharesdk.framework.PlatformActionListener listener) {
        cn.sharesdk.onekeyshare.OnekeyShare share = new cn.sharesdk.onekeyshare.OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setUrl(url);
        // When no text is given, the title is used as the share text. The image and platform are
        // set only when non-null.
        share.setText(text != null ? text : title);
        if (imageUrl != null) share.setImageUrl(imageUrl);
        if (platform != null) share.setPlatform(platform);
        share.setCallback(listener);
        share.show(context);
    }
}

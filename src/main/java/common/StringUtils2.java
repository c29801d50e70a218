package common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers of the app's screens: empty checks, dp to px, colours and strings from resources, screen size and kind, network state, hiding the keyboard.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static String encodeUrl(String url) {
        return Uri.encode(url, ":/?&=#%");
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getImei(Context context) {
        return DeviceUtils.getAndroidID();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    /** A large or extra-large screen (a tablet). */
    public static boolean isLargeScreen() {
        int size = Utils.getApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** A screen at least 600dp across its short side (tablets, unfolded foldables). */
    public static boolean isWideScreen() {
        return Utils.getApp().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}

package utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Small helpers of the app's screens: empty checks of text and lists, dp to px, colours and strings from resources, screen size, network state, shapes for backgrounds, phone-number check.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createBackground(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createRoundDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createShapeDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static float dp2pxFloat(float dp) {
        return dp * Utils.getApp().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static int getColorCompat(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidID();
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable getRoundedDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    /** Like createShapeDrawable, with only the top corners rounded. */
    public static GradientDrawable getTopRoundedDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float r = SizeUtils.dp2px(radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean hasNetwork() {
        return NetworkUtils.isConnected();
    }

    public static boolean hasText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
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

    /** True for a non-empty text of digits only (e.g. "42"; not "", "-1" or "1.5"). */
    public static boolean isNumeric(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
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

    public static boolean isNotEmptyText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static boolean isStringNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isTextNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /** Opens the installed app of the package; does nothing when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A deep copy of a list (through its JSON form): changing the copies leaves the originals as
     * they were. An empty or null list gives an empty list.
     */
    public static List<?> copyList(List<?> list) {
        if (list == null || list.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.lang.reflect.Type type = com.google.gson.reflect.TypeToken.getParameterized(List.class, list.get(0).getClass()).getType();
        return gson.fromJson(gson.toJson(list), type);
    }

    /** Whether the opened live class / replay may not be shared (its launch config has the no-share bit). */
    public static boolean isShareDisabled() {
        return duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().getLvData()
                .containAction(com.evdanix.living_export.APPLivingVodAction.ACTION_CONFIG_NO_SHARE);
    }
}

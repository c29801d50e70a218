package ep;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Small helpers of the app's screens: empty checks (h for text, f for lists), dp to px, colours (s) and strings from resources, network state, shapes for backgrounds, phone and name checks, RSA encryption of login fields.
 */
public final class StringUtils2 {
    private StringUtils2() {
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

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result; "" on failure. */
    public static String encrypt(String text, String base64PublicKey) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("StringUtils2", "encrypt failed", e);
            return "";
        }
    }

    public static boolean f(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static boolean h(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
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

    public static boolean isStringNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** A name of letters, digits, Chinese characters and underscores only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]+");
    }

    public static int s(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static void setFullScreenFlags(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** An 11-digit number with its middle four digits hidden; other text unchanged. */
    public static String formatMobile(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile == null ? "" : mobile;
    }
}

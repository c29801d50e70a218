package util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Small helpers of the app's screens: empty checks, dp to px, colours and strings from resources, screen size, network state, hiding the keyboard, phone-number check and RSA encryption of login fields with the server's public key.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result; "" on failure. */
    public static String encode(String text, String base64PublicKey) {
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

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidID();
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getImei(Context context) {
        return DeviceUtils.getAndroidID();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static boolean hasContent(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasNetwork() {
        return NetworkUtils.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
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

    public static boolean isNotEmptyString(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A nickname is illegal when it holds a character outside the basic plane (emoji and the
     * like), which the user server cannot store.
     */
    public static boolean isIllegalNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        for (int i = 0; i < nickname.length(); i++) {
            if (Character.isSurrogate(nickname.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static boolean writeToFile(byte[] data, File file) {
        return FileIOUtils.writeFileFromBytesByStream(file, data);
    }

    /** The screen width, in dp when inDp is true, else in px. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }
}

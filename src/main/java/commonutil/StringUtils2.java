package commonutil;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evdanix.tool_core.utils.NetworkUtils2;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;

import javax.crypto.Cipher;

/**
 * Helpers of the login screens: text, phone-number and password checks, the password input
 * filter, hiding the keyboard, the network state and RSA encryption with a given public key.
 */
public class StringUtils2 {

    private static final String TAG = "StringUtils2";

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Password of visible ASCII characters only (letters, digits, symbols; no spaces). */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() > 0 && password.matches("[\\x21-\\x7E]+");
    }

    /** An 11-digit number with its middle four digits hidden; other text unchanged. */
    public static String formatMobile(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile == null ? "" : mobile;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils2.isConnected();
    }

    public static boolean isNetConnected() {
        return NetworkUtils2.isConnected();
    }

    /**
     * Lets only visible ASCII characters into the password field; when a character is refused the
     * hint view shows, and it hides again on the next accepted change.
     */
    public static void bindPasswordFilter(final TextView passwordInput, final View hintView) {
        if (passwordInput == null) {
            return;
        }
        passwordInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean refused = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= 0x21 && c <= 0x7E) {
                        kept.append(c);
                    } else {
                        refused = true;
                    }
                }
                if (hintView != null) {
                    hintView.setVisibility(refused ? View.VISIBLE : View.GONE);
                }
                return refused ? kept.toString() : null;
            }
        }});
    }

    public static void applyPasswordFilter(TextView passwordInput, View hintView) {
        bindPasswordFilter(passwordInput, hintView);
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result. */
    public static String encryptWithPublicKey(String text, String base64PublicKey) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed", e);
            return "";
        }
    }
}

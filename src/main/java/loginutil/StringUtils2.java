package loginutil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.utils.NetworkUtils2;

/**
 * Helpers of the registration screens: the password check and input filter, hiding the keyboard
 * and the network state (the same rules as the login screens' commonutil.StringUtils2).
 */
public class StringUtils2 {

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && commonutil.StringUtils2.isPasswordValid(password);
    }

    public static void hideKeyboard(Activity activity) {
        commonutil.StringUtils2.hideKeyboard(activity);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isConnected();
    }

    /** Ties the password field to its hint view: refused characters show the hint. */
    public static void bindClearIcon(TextView passwordInput, View hintView) {
        commonutil.StringUtils2.bindPasswordFilter(passwordInput, hintView);
    }
}

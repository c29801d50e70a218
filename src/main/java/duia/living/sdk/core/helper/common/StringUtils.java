package duia.living.sdk.core.helper.common;

import android.text.TextUtils;

/** Text helpers of the live SDK. */
public class StringUtils {

    /** The text, or "" for null. */
    public static String subStrNull(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }


}

package helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The given values one after another as text (null as "null"). */
    public static String concat(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
        }
        return builder.toString();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static boolean isEmptyString(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}

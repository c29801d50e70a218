package resource;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }
}

package display;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}

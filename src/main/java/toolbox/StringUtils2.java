package toolbox;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getImei(Context context) {
        return DeviceUtils.getAndroidID();
    }
}

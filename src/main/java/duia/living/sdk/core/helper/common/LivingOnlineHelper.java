/*
 * Reads device-version and online-config switches for live features.
 */
package duia.living.sdk.core.helper.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;

import app.config.OnlineConfigManager;

/**
 * 在线配置帮助类
 */
public class LivingOnlineHelper {
    /**
     * SDK 版本大于 23 时开启
     */
    public static boolean getLivingAuraIsOpen() {
        return Build.VERSION.SDK_INT > 23;
    }

    /**
     * 8.0以下20s， 8.0以上10S弹框
     */
    public static int getLivingAuraTime() {
        // API 26 is Android 8.0, so 8.0 and later get 10 and earlier versions get 20.
        if (Build.VERSION.SDK_INT >= 26) {
            return 10;
        }
        return 20;
    }

    /**
     * 是否开启小窗口
     *
     * @return true：开启 false: 关闭
     */
    public static boolean getLivingFloatWindowIsOpen() {
        String times = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "new_living_floatwindow_isopen");
        Log.e("LivingOnlineHelper", "getLivingAuraTime: :" + times);
        // Only the exact value false turns the float window off; an empty value or anything else,
        // such as FALSE, leaves it on.
        if (TextUtils.isEmpty(times) || !times.equals("false")) {
            return true;
        }

        return false;
    }
}

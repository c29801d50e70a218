/*
 * Reads an online config value, falling back to defaultValue when it is null or empty.
 */
package app.rx;

import android.content.Context;
import android.text.TextUtils;

import app.config.OnlineConfigManager;

public class ConfigUtils {
    public static String getConfigOrDefault(Context context, String key, String defaultValue) {
        // A null context returns "" at once, not defaultValue.
        if (null == context) {
            return "";
        }
        String value = OnlineConfigManager.getInstance().getConfigValue(context, key);
        // 在线配置为空时返回默认值
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        return value;
    }
}

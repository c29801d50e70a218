/*
 * Reads two online config switches, each with a fallback when the value is null or empty.
 */
package app.rx;

import android.content.Context;
import android.text.TextUtils;

import app.config.OnlineConfigManager;

public class ServiceConfig {
    public static boolean isCustomerServiceOpen(Context context) {
        String customoerServiceOpen = OnlineConfigManager.getInstance().getConfigValue(context, "customerServiceOpen");
        if (!TextUtils.isEmpty(customoerServiceOpen)) {
            // The match is exact and case-sensitive, so "True" or " true" count as closed.
            boolean open = customoerServiceOpen.equals("true");
            return open;
        }
        return false;
    }

    public static int getZhiboCcMode(Context context) {
        String cc = OnlineConfigManager.getInstance().getConfigValue(context, "zhibo_cc_or_zhanshi");
        if (!TextUtils.isEmpty(cc)) {
            // A value that is not a plain integer, such as "2 ", throws NumberFormatException; a
            // missing value gives mode 1.
            return Integer.parseInt(cc);
        }
        return 1;
    }
}

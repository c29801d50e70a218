package app.helper;

import android.content.Context;
import android.text.TextUtils;

import app.config.OnlineConfigManager;

/**
 * Web page addresses that the online config hands to the app.
 */
public class WebUrlHelper {

    /** The page of the app's QQ group (online config "qq_group_url"); empty when none is set. */
    public static String getQqGroupUrl(Context context) {
        String url = OnlineConfigManager.getInstance().getConfigValue(context.getApplicationContext(), "qq_group_url");
        return TextUtils.isEmpty(url) ? "" : url;
    }
}

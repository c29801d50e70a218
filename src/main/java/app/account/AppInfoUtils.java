/*
 * Static accessors that read app-level values (environment, version name, channel, device id, app
 * type and debug flag) from the AppInfoApi stored in AppInfoHolder. Each getter falls back to a
 * fixed default when no API is set. initAppInfo has to run first for the getters to return real
 * values; until then they return 258546, an empty string, 0 or false.
 */
package app.account;

import app.frame.holder.AppInfoHolder;

import com.evdanix.frame_impl.api.AppInfoApi;

public class AppInfoUtils {
    public static int getEnvironment2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().getEnvironment() : 258546;
    }

    public static String getVersionName2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().getVersionName() : "";
    }

    public static String getChannel2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().getChannel() : "";
    }

    public static String getDeviceId2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().getDeviceId() : "";
    }

    public static int getAppType2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().getAppType() : 0;
    }

    public static boolean isDebug2() {
        return AppInfoHolder.getAppInfoApi() != null ? AppInfoHolder.getAppInfoApi().isDebug() : false;
    }

    /**
     * Hands the API and the isReplace flag straight to AppInfoHolder, which decides how an API
     * that is already stored is treated.
     */
    public static void initAppInfo(AppInfoApi appInfoApi, boolean isReplace) {
        AppInfoHolder.setAppInfoApi(appInfoApi, isReplace);
    }
}

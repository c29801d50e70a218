/*
 * Chooses the server base URL from the environment code that AppInfoUtils returns. Two specific
 * codes select the test and rd hosts, and any other value falls to the https host. API URLs end
 * with a slash but ketang URLs do not, so callers joining paths must allow for this.
 */
package app.welcome.banner;

import android.content.Context;

import app.account.AppInfoUtils;

public class ApiHosts {
    public static String getApiBaseUrl(Context context) {
        int environment = AppInfoUtils.getEnvironment2();
        //测试环境
        if (127474 == environment) {
            return "http://api.test.learning.example/";
        }
        //rd  环境
        if (193010 == environment) {
            return "http://api.rd.learning.example/";
        }
        //线上环境
        return "https://api.learning.example/";
    }

    public static String getKetangBaseUrl(Context context) {
        int environment = AppInfoUtils.getEnvironment2();
        //测试环境
        if (127474 == environment) {
            return "http://ketang.api.test.learning.example";
        }
        //rd  环境
        if (193010 == environment) {
            return "http://ketang.api.rd.learning.example";
        }
        //线上环境
        return "https://ketang.api.learning.example";
    }
}

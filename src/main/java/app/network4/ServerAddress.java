/*
 * Singleton that maps the numeric environment code from AppInfoUtils to the live API base URL. One
 * code selects the development host, another the test host, and every other code the production
 * host. getBaseUrl reads the code again on each call, but RetrofitManager reads it only once, when
 * it loads.
 */
package app.network4;

import org.jetbrains.annotations.NotNull;

import app.account.AppInfoUtils;

public final class ServerAddress {

    @NotNull
    public static final ServerAddress INSTANCE;

    @NotNull
    public final String getBaseUrl() {
        String baseUrl;
        // 按环境编号选择接口地址，其余均为线上环境
        switch (AppInfoUtils.getEnvironment2()) {
            case 193010:
                baseUrl = "http://live.api.rd.example";
                break;
            case 127474:
                baseUrl = "http://live.api.test.example";
                break;
            default:
                baseUrl = "https://live.api.example";
        }
        return baseUrl;
    }

    private ServerAddress() {
    }

    static {
        ServerAddress instance = new ServerAddress();
        INSTANCE = instance;
    }
}

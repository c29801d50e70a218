/*
 * Reports build identity through AppInfoUtils: getVersionCode forwards getAppType2, and getEnvName
 * maps the environment code 127474 to "test", 193010 to "rdtest" and every other code to
 * "release".
 */
package app.config;

import app.account.AppInfoUtils;

import org.jetbrains.annotations.NotNull;

public final class BuildEnvironment {
    public static final BuildEnvironment INSTANCE = new BuildEnvironment();

    public final int getVersionCode() {
        return AppInfoUtils.getAppType2();
    }

    @NotNull
    public final String getEnvName() {
        int environment = AppInfoUtils.getEnvironment2();
        if (environment != 127474) {
            if (environment != 193010) {
                return "release";
            }
            return "rdtest";
        }

        return "test";
    }


    private BuildEnvironment() {
    }
}

package com.evdanix.onlineconfig.api;

/**
 * The app's online parameters under the name this module's callers use: the same reads and
 * fetches as com.evdanix.onlineconfig.api.OnlineConfig.
 */
public class OnlineConfigManager extends OnlineConfig {

    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();

    protected OnlineConfigManager() {
    }

    public static OnlineConfigManager getInstance() {
        return INSTANCE;
    }
}

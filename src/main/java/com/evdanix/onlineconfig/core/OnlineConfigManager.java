package com.evdanix.onlineconfig.core;

import com.evdanix.onlineconfig.api.OnlineConfig;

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

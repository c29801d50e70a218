package com.evdanix.onlineconfig.core;

/**
 * The app's online parameters under the name this module's callers use: the same reads and
 * fetches as com.evdanix.onlineconfig.api.OnlineConfig.
 */
public class OnlineConfig extends com.evdanix.onlineconfig.api.OnlineConfig {

    private static final OnlineConfig INSTANCE = new OnlineConfig();

    protected OnlineConfig() {
    }

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }
}

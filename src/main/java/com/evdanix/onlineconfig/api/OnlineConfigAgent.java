package com.evdanix.onlineconfig.api;

/**
 * The app's online parameters under the name this module's callers use: the same reads and
 * fetches as com.evdanix.onlineconfig.api.OnlineConfig.
 */
public class OnlineConfigAgent extends OnlineConfig {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    protected OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }
}

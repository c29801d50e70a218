package com.evdanix.onlineconfig.api;

import android.content.Context;

import java.util.Map;

import app.config.OnlineConfigManager;

/**
 * The online parameters of the app (key/value pairs the server sends). Every read and fetch goes
 * to app.config.OnlineConfigManager, which fetches the list and keeps it in preferences; this
 * class and its sub-classes are the names the modules read it under.
 */
public class OnlineConfig {

    private static final OnlineConfig INSTANCE = new OnlineConfig();

    /** Told when a fetch ends; configs is null when the cached list was still fresh. */
    public interface Callback {
        void onDataReceived(Map<String, String> configs);
    }

    protected OnlineConfig() {
    }

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    /** Value of an online parameter, "" when unknown. */
    public String getConfigValue(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfigValue(context, key);
    }

    public String getValue(Context context, String key) {
        return getConfigValue(context, key);
    }

    public String getConfigParams(Context context, String key) {
        return getConfigValue(context, key);
    }

    public String getConfigParam(Context context, String key) {
        return getConfigValue(context, key);
    }

    public String getConfig(Context context, String key) {
        return getConfigValue(context, key);
    }

    /** Fetches the parameters from the server (unless the cached list is fresh). */
    public void init(Context context) {
        OnlineConfigManager.getInstance().fetchConfig(context);
    }

    public void fetch(Context context, final Callback callback) {
        OnlineConfigManager.getInstance().fetchConfigAsync(context, callback == null ? null
                : new OnlineConfigManager.OnConfigReceivedListener() {
                    @Override
                    public void onDataReceived(Map<String, String> configs) {
                        callback.onDataReceived(configs);
                    }
                });
    }
}

package com.evdanix.tool_core.helper;

import app.config.ServerTimeSync;

/**
 * The current time as the server sees it (ServerTimeSync keeps the offset to the server clock),
 * in milliseconds or seconds; refresh/syncTime fetch the server time again.
 */
public class TimeHelper {

    public static long currentTimeMillis() {
        return ServerTimeSync.getServerTime();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long currentTimeSeconds() {
        return currentTimeMillis() / 1000;
    }

    public static long currentSeconds() {
        return currentTimeSeconds();
    }

    public static void refresh() {
        ServerTimeSync.syncServerTime();
    }

    public static void syncTime() {
        ServerTimeSync.syncServerTime();
    }
}

package com.evdanix.clockin.utils;

import app.config.ServerTimeSync;

/**
 * The clock-in module's clock: the current time as the server sees it (ms), from the app's server
 * time sync, so that clock-in days and class expiry don't follow the phone's own clock.
 */
public class ClockTimeHelper {
    private static final ClockTimeHelper INSTANCE = new ClockTimeHelper();

    private ClockTimeHelper() {
    }

    public static ClockTimeHelper getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return ServerTimeSync.getServerTime();
    }

    public long getCurrentTimeMillis() {
        return getServerTime();
    }

    public long getCurrentTime() {
        return getServerTime();
    }
}

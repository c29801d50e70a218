package com.evdanix.living_sdk.core.util;

/** Current time of the live SDK (ms). */
public class TimeUtil {

    private static final TimeUtil INSTANCE = new TimeUtil();

    public static TimeUtil getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}

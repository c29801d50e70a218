package com.evdanix.down.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Durations as text for the download statistics ("1小时2分3秒"); durationMap keeps the lesson number a
 * replay download was started with, by its live id.
 */
public final class TimeFormatter {

    public static final Map<String, Integer> durationMap = new HashMap<>();

    private TimeFormatter() {
    }

    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d小时%d分%d秒", hours, minutes, rest);
        }
        if (minutes > 0) {
            return String.format(Locale.CHINA, "%d分%d秒", minutes, rest);
        }
        return String.format(Locale.CHINA, "%d秒", rest);
    }

    public static String format(long millis) {
        return formatDuration(millis);
    }
}

package com.evdanix.duiba.base_core.util

import java.util.Locale

/**
 * Time formats of the forum lists.
 */
class TimeUtil {
    /**
     * A duration in milliseconds as HH:mm:ss, e.g. 90000 gives "00:01:30".
     */
    fun formatHH_mm_ssBysss(millis: Int): String {
        val totalSeconds = if (millis < 0) 0 else millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }
}

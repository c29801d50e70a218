package com.evdanix.zhibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The live lessons the user has booked on this device (by lesson id), as booking and cancelling in
 * the live list record them; the live-start prompt asks it whether the starting lesson was booked.
 */
public final class ReservationChecker {
    private static final String PREFS = "live_reservations";
    private static final String KEY = "booked";

    private ReservationChecker() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isReserved(String liveId) {
        return liveId != null && prefs().getStringSet(KEY, new HashSet<>()).contains(liveId);
    }

    /** Records a booking (true) or its cancelling (false). */
    public static void setReserved(String liveId, boolean reserved) {
        Set<String> booked = new HashSet<>(prefs().getStringSet(KEY, new HashSet<>()));
        if (reserved) {
            booked.add(liveId);
        } else {
            booked.remove(liveId);
        }
        prefs().edit().putStringSet(KEY, booked).apply();
    }
}

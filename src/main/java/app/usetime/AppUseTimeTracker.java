/*
 * Adds up how long the app spends in the foreground each day and stores the total with SPUtils,
 * which wraps SharedPreferences, in the "APP_USE_TIME" file. start() sets a start timestamp and
 * registers an app status listener. Each foreground event resets that timestamp. Each background
 * event adds the millis elapsed since then to the value under today's key. UseTimeStore builds
 * that same date key, so getTodayUseTime reads what saveUseTime wrote on the same calendar day.
 */
package app.usetime;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppUseTimeTracker {

    /**
     * The constructor is private, so the static store field is the only instance, and today's
     * total is read through it.
     */
    public static final class UseTimeStore {

        private UseTimeStore() {}

        private static String keyOf(UseTimeStore settings) {
            return settings.buildDateKey();
        }

        private String buildDateKey() {
            // The key is "USE_TIME_" plus the current time formatted as an eight-digit
            // year-month-day, so each day's total sits under its own key.
            return "USE_TIME_" + TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        }

        public long getTodayUseTime() {
            // Returns 0 until something has been saved under today's key.
            return SPUtils.getInstance(KEY_APP_USE_TIME).getLong(buildDateKey(), 0);
        }
    }

    private static final String KEY_APP_USE_TIME = "APP_USE_TIME";
    @NotNull
    public static final UseTimeStore store = new UseTimeStore();

    private long startTimeMillis;

    public void start() {

        // The clock starts before the listener is registered, so a background event that arrives
        // before any foreground callback still measures from start().
        markStartTime();


        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onBackground(@Nullable Activity activity) {

                Log.d("TrackAppUseTime", "后台了 " + (activity == null ? null : activity.getLocalClassName()));
                onAppBackground(AppUseTimeTracker.this);
            }

            @Override
            public void onForeground(@Nullable Activity activity) {

                Log.d("TrackAppUseTime", "前台了 " + (activity == null ? null : activity.getLocalClassName()));
                onAppForeground(AppUseTimeTracker.this);
            }
        });
    }

    private static void onAppBackground(AppUseTimeTracker appUseTimeTracker) {

        appUseTimeTracker.saveUseTime();
    }

    private static void onAppForeground(AppUseTimeTracker appUseTimeTracker) {

        appUseTimeTracker.markStartTime();
    }

    private void saveUseTime() {

        // For example, a start of 1,000 and a background event at 61,000 add 60,000 ms.
        long useTimeNow = System.currentTimeMillis() - startTimeMillis;
        String dateKey = UseTimeStore.keyOf(store);


        // Reading, adding and writing back sums the sessions of one day: sessions of 60,000 and
        // 30,000 ms store 90,000.
        long todayUseTime = SPUtils.getInstance(KEY_APP_USE_TIME).getLong(dateKey, 0L) + useTimeNow;
        SPUtils.getInstance(KEY_APP_USE_TIME).put(dateKey, todayUseTime);


        Log.d("TrackAppUseTime", "结束计时 todayUseTime = " + todayUseTime);
    }

    private void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
        Log.d("TrackAppUseTime", "开始计时 mStartTimeMillis = " + startTimeMillis);
    }
}

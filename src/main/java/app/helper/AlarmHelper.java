package app.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Sets and cancels one-shot wake-up alarms that fire a PendingIntent at a wall-clock time.
 */
public class AlarmHelper {

    public static void setAlarm(Context context, long triggerAtMillis, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }

    /** Cancels the alarm whose intent matches the given one. */
    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(operation);
        }
    }
}

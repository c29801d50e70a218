package com.evdanix.down.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdanix.down.receiver.NotifyAlarmReceiver;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.Calendar;

/**
 * The reminder alarms that BsService sets on each start: each one is a broadcast to
 * NotifyAlarmReceiver with the action that names the reminder (WARN_EVERYDAY at the "WARN_TIME" of
 * the "cet-setting" preferences, "HH:mm", default 17:00; NEXT_CLASS_WARN with it; MSG_WARN_STUDY at
 * 21:00). The receiver decides whether to show anything; an alarm set again replaces the earlier one.
 */
public final class ServiceTasks {

    private ServiceTasks() {
    }

    public static void scheduleWarnAlarms() {
        Context context = AppContextHolder.getContext();
        SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        String[] time = sp.getString("WARN_TIME", "17:00").split(":");
        long at = nextTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        schedule(context, "WARN_EVERYDAY", at);
        schedule(context, "NEXT_CLASS_WARN", at);
    }

    public static void scheduleStudyAlarms() {
        schedule(AppContextHolder.getContext(), "MSG_WARN_STUDY", nextTime(21, 0));
    }

    /** Today's hour:minute, or tomorrow's once it has passed. */
    private static long nextTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static void schedule(Context context, String action, long at) {
        Intent intent = new Intent(context, NotifyAlarmReceiver.class).setAction(action);
        PendingIntent pending = PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
    }
}

/*
 * Manages reminders for a live lesson on a given day. makeAppointment turns videoDate plus an
 * "HH:mm" startTime into an instant, sets an alarm that broadcasts the lesson details, and adds a
 * calendar event lasting until endTime or 23:59. scheduleLiveReminder rebuilds the same
 * PendingIntent and event title to cancel that alarm and delete that event. Both methods must keep
 * the request code, business tag and title built the same way.
 */
package app.appointment;

import app.util.DebugLog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.cet.R;
import com.evdanix.cet.receiver.live.SubscribeLiveAlarmRecerver;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;

import app.helper.AlarmHelper;
import app.helper.CalendarReminderHelper;

public class LiveAppointment {
    private PendingIntent buildPendingIntent(Context context, String startTime, String endTime, String workId, int videoLine, String title, int isVip, String liveAddress, String teacherHead, String teacherName, boolean isAutomaticFront) {
        Intent intent = new Intent(context, SubscribeLiveAlarmRecerver.class);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new SubscribeLiveAlarmRecerver.LiveAlarmBundleBuilder().buildBundle(startTime,endTime,workId,videoLine,title,isVip,liveAddress,teacherHead,teacherName,isAutomaticFront);
        intent.putExtra("subscribeLiveAlarmBundleKey", bundle);
        // videoLine is the request code, so rebuilding the intent with the same value refers to
        // the alarm set earlier for that videoLine.
        return PendingIntent.getBroadcast(context, videoLine, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Removes a reminder made by makeAppointment: it computes the same start instant, cancels the
     * alarm and deletes the matching calendar event.
     */
    public void scheduleLiveReminder(Context context, long videoDate, String startTime, String endTime, String workId, int videoLine, String title, int isVip, String liveAddress, String teacherHead, String teacherName, boolean isAutomaticFront) {
        String operation = "cancleMakeAnAppointmentLive()";
        Log.d("LiveMakeAnAppointment", DebugLog.concat(operation, " title = ", title, " startDate = " + videoDate + " startTime = " + startTime + " courseId = " + videoLine));
        String businessTag = DebugLog.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_live_suffix));
        // Returns before any parsing when the date is not after the fixed cutoff or startTime has
        // no colon; a null startTime throws here.
        if (videoDate <= 0 || videoDate <= 1544145000000L || !startTime.contains(":")) {
            return;
        }
        String[] split = startTime.split(":");
        // A value like "8:" splits into one part, so split[1] throws; parts that are not numbers
        // throw NumberFormatException; neither is caught.
        int startHourOfDay = Integer.parseInt(split[0]);
        int startMinuteOfHour = Integer.parseInt(split[1]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(videoDate);
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. Seconds and milliseconds keep videoDate's
        // values, so "19:30" on a date stamped 08:00:15 gives 19:30:15 that day.
        calendar.set(11, startHourOfDay);
        calendar.set(12, startMinuteOfHour);
        long startTimeMillis = calendar.getTimeInMillis();
        AlarmHelper.cancelAlarm(context, buildPendingIntent(context, startTime, endTime, workId, videoLine, title, isVip, liveAddress, teacherHead, teacherName, isAutomaticFront));
        String courseName = context.getString(R.string.cet_make_an_appointment_live_start);
        String eventTitle = DebugLog.concat("<", title, ">", courseName);
        try {
            // deleteEvent finds the event by start time, tag and title, which must equal what
            // addEvent received.
            CalendarReminderHelper.deleteEvent(context, startTimeMillis, businessTag, eventTitle);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LiveMakeAnAppointment", android.util.Log.getStackTraceString(e));
        }
    }

    public void makeAppointment(Context context, long videoDate, String startTime, String endTime, String workId, int videoLine, String title, int isVip, String liveAddress, String teacherHead, String teacherName, boolean isAutomaticFront) {
        String operation = "makeAnAppointmentLive()";
        Log.d("LiveMakeAnAppointment", DebugLog.concat(operation, " title = ", title, " startDate = " + videoDate + " startTime = " + startTime + " courseId = " + videoLine));
        String businessTag = DebugLog.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_live_suffix));
        if (videoDate <= 0 || videoDate <= 1544145000000L || !startTime.contains(":")) {
            return;
        }
        String[] split = startTime.split(":");
        int startHourOfDay = Integer.parseInt(split[0]);
        int startMinuteOfHour = Integer.parseInt(split[1]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(videoDate);
        calendar.set(11, startHourOfDay);
        calendar.set(12, startMinuteOfHour);
        PendingIntent pendingIntent = buildPendingIntent(context, startTime, endTime, workId, videoLine, title, isVip, liveAddress, teacherHead, teacherName, isAutomaticFront);
        long startTimeMillis = calendar.getTimeInMillis();
        Log.d("LiveMakeAnAppointment", operation + " startTimeMillis = " + startTimeMillis);
        AlarmHelper.setAlarm(context, startTimeMillis, pendingIntent);
        // The default end of 23:59 is used when endTime is empty or has no colon.
        int endHourOfDay = 23;
        int endMinuteOfHour = 59;
        if (!TextUtils.isEmpty(endTime) && endTime.contains(":")) {
            String[] endTimeSplit = endTime.split(":");
            endHourOfDay = Integer.parseInt(endTimeSplit[0]);
            endMinuteOfHour = Integer.parseInt(endTimeSplit[1]);
        }
        // The same calendar is reused, so the end falls on the start's day even when endTime is
        // earlier; start "20:00" with end "19:00" gives an end one hour before the start.
        calendar.set(11, endHourOfDay);
        calendar.set(12, endMinuteOfHour);
        long endTimeMillis = calendar.getTimeInMillis();
        Log.d("LiveMakeAnAppointment", operation + " endTimeMillis = " + endTimeMillis);
        String courseName = context.getString(R.string.cet_make_an_appointment_live_start);
        String eventTitle = DebugLog.concat("<", title, ">", courseName);
        try {
            CalendarReminderHelper.addEvent(context, businessTag, eventTitle, startTimeMillis, endTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LiveMakeAnAppointment", android.util.Log.getStackTraceString(e));
        }
    }
}

/*
 * Schedules a daily repeating broadcast that reminds the user to recite words. The "HH:mm" time
 * comes from online config, or "22:00" when none is set. The last scheduled time is saved in
 * shared preferences, and the method does nothing when it equals the configured time, so repeated
 * calls only reschedule after the config changes. App type 46 skips all of this.
 */
package app.appointment;

import app.util.SpUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet.receiver.TimingRemindRecerver;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.TimeZone;

import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import app.config.OnlineConfigManager;

public class ReciteWordsAlarm {
    public static void scheduleReciteWordsAlert(Context context) {
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 46) {
            return;
        }
        String reciteWordsAlertTime;
        reciteWordsAlertTime = OnlineConfigManager.getInstance().getConfigValue(context, "recite_words_alert_time");
        if (TextUtils.isEmpty(reciteWordsAlertTime)) {
            reciteWordsAlertTime = "22:00";
        }
        String currentReciteWordsAlertTime = SharedPrefsHelper.getString(context, "currentReciteWordsAlertTime", "");
        Log.e("WordDingShiNotification", "reciteWordsAlertTime = " + reciteWordsAlertTime + ",currentReciteWordsAlertTime = " + currentReciteWordsAlertTime);
        if (currentReciteWordsAlertTime.equals(reciteWordsAlertTime)) {
            return;
        }

        Intent intentToFire = new Intent(context, TimingRemindRecerver.class);
        intentToFire.setPackage(context.getPackageName());
        intentToFire.setAction(StringUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiAction"));
        // Request code 0 and the fixed action identify the alarm, so the cancel calls below reach
        // the one set on an earlier run.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        String[] reciteWordsAlertTimeSplit = reciteWordsAlertTime.split(":");

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Uses today's date even if the time has already passed, with no day added; "22:00" gives
        // 22:00:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(reciteWordsAlertTimeSplit[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(reciteWordsAlertTimeSplit[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        boolean bool = SpUtils.getBoolean(context, "receive_word_notify", true);
        // With notifications off, the alarm is cancelled and the time is not saved, so a later
        // call with notifications on still schedules it.
        if (!bool) {
            alarmManager.cancel(pendingIntent);
            return;
        }

        if (!TextUtils.isEmpty(currentReciteWordsAlertTime)) {
            alarmManager.cancel(pendingIntent);
        }
        // INTERVAL_DAY repeats the reminder every 24 hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        // Saved only after scheduling; the early equality check reads this value.
        SharedPrefsHelper.putStringSync(context, "currentReciteWordsAlertTime", reciteWordsAlertTime);
        Log.e("WordDingShiNotification", "calendar.getTimeInMillis() = " + calendar.getTimeInMillis());
    }
}

/*
 * Sets reminder alarms through BsService and then fires the daily one by hand. The test writes a
 * warning time five minutes ahead, with the daily flag, into the cet-setting preferences and then
 * starts the service. It reads the shadow alarm manager's scheduled list, expects three alarms,
 * and picks the one whose pending intent carries the WARN_EVERYDAY action. Robolectric does not
 * fire alarms itself, so that saved intent goes straight to NotifyAlarmReceiver. The test passes
 * when exactly one notification shows the warn_everyday title.
 */
package com.evdanix.down.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.evdanix.down.receiver.NotifyAlarmReceiver;
import com.evdanix.tool_core.helper.AppContextHolder;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Study reminders: the download service hands on to BsService, which sets the reminder alarms; the daily one shows its notification. */
@RunWith(RobolectricTestRunner.class)
public class BsServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
    }

    @Test
    public void startSetsTheRemindersAndTheDailyOneNotifies() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        // Calendar.add rolls over the hour and day, so at 23:57 this gives "00:02". The formatted
        // time is always five minutes ahead in 24-hour HH:mm form.
        String warnTime = String.format("%02d:%02d", soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        // commit writes synchronously, so the values are in place before the service starts.
        app.getSharedPreferences("cet-setting", Context.MODE_PRIVATE).edit()
                .putString("WARN_TIME", warnTime).putBoolean("WARN_EVERYDAY", true).commit();

        // DownLoadService starts BsService when it goes down
        Robolectric.buildService(BsService.class, new Intent(app, BsService.class)).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Three is the number of alarms expected for these settings. Only the daily one is
        // followed further.
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm daily = null;
        // If several alarms carried the action, the last match would be kept. The assertNotNull
        // only rules out no match.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("WARN_EVERYDAY".equals(intent.getAction())) {
                daily = alarm;
            }
        }
        assertNotNull(daily);

        // the alarm goes off: its broadcast reaches the receiver it names
        Intent fired = shadowOf(daily.operation).getSavedIntent();
        assertEquals(NotifyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The receiver is called directly with the saved intent, in place of a real alarm
        // delivery.
        new NotifyAlarmReceiver().onReceive(app, fired);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Only the daily alarm was delivered, so exactly one notification is expected.
        assertEquals(1, shown.size());
        assertEquals(app.getString(com.evdanix.cet.R.string.warn_everyday),
                shadowOf(shown.get(0)).getContentTitle().toString());
    }
}

/*
 * Runs the whole app start from the launcher intent against the stub server and agrees to the
 * privacy prompt if it shows. It then finds, among the scheduled alarms, the one aimed at
 * TimingRemindRecerver and checks that it repeats daily at 22:00. It fires that alarm and looks
 * for a notification whose text is the recite-words string. It drains the activities already
 * started, sends the notification's content intent and expects MainActivity_ in a new task.
 */
package com.evdanix.cet.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The daily recite-words reminder: the start sets a daily alarm at 22:00 (ReciteWordsAlarm); when it goes off the
 * receiver shows the reminder, and a tap on it opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReciteWordsReminderTest {

    @Test
    public void theStartSetsTheDailyAlarmWhoseReminderOpensTheMainScreen() throws Exception {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        // settle follows the screens the start opens, up to 20 rounds with 3000 ms of looper time
        // each, and returns the activity on top.
        Activity a = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 3000);
        View agree = AppLauncher.findOnScreen(a, R.id.tv_guide_right);
        // The agree button is only looked up; on a start that shows no privacy prompt the tap and
        // extra settle are skipped.
        if (agree != null) {
            AppLauncher.tap(agree);
            AppLauncher.settle(a, 3000);
        }

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Matches on the component of each alarm's saved intent; alarms without a component are
        // skipped, and if several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm s : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(s.operation).getSavedIntent();
            if (fired.getComponent() != null && TimingRemindRecerver.class.getName().equals(fired.getComponent().getClassName())) {
                alarm = s;
            }
        }
        assertNotNull("no reminder alarm", alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        // Read in the default time zone, so 22 is the local hour; only hour and minute are
        // checked, not the day.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // the alarm goes off
        alarm.operation.send();
        // Runs 500 ms of the main looper so the receiver's work posted there has run before
        // notifications are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // The text is compared with the app's string resource, so the check follows whatever
            // the resource holds.
            if (app.getString(R.string.cet_recite_words_alert_des).equals(shadowOf(n).getContentText().toString())) {
                shown = n;
            }
        }
        assertNotNull("no reminder shown", shown);

        // the learner taps it
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's own screens are not what is looked at here
        }
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity_.class.getName(), opened.getComponent().getClassName());
        // Checked bitwise because other flags may be set on the same intent.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

/*
 * Books a live lesson for tomorrow through LiveAppointment, fires the next scheduled alarm and
 * taps the first posted notification. It then checks that the live room activity is started and
 * that LVDataTransfer holds that lesson's id, title and red-packet flag. setUp runs the app init,
 * selects the default sku and grants the notification permission.
 */
package com.evdanix.cet.receiver.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.appointment.LiveAppointment;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.tools.AppInit;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A booked live lesson: its alarm posts the reminder, and tapping the reminder opens the live room
 * of that lesson, with the red packet of a red-envelope class.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReminderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // The sku is set after AppInit.init, in the same order AppInit itself uses when it changes
        // sku after the app info.
        SkuSwitcher.setDefaultSku(app);
        // POST_NOTIFICATIONS is a runtime permission from Android 13; it is granted here as a user
        // would grant it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void theReminderOfABookedRedEnvelopeLessonOpensItsLiveRoomWithTheRedPacket() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        // A date one day ahead keeps the lesson in the future whatever hour the test runs.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The id "9001" and the title are what the end of the test asserts; the other values only
        // need to be accepted by the booking.
        new LiveAppointment().makeAppointment(app, tomorrow.getTimeInMillis(), "19:30", "21:00", "9001", 77,
                "Listening skills", 1, "Teacher Wang", "t-1", "p-1", true);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Takes the alarm that fires first; this test books only one lesson.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingJumpAppUtils.LIVING_ACTIVITY, started.getComponent().getClassName());
        // The lesson's details are checked on the LVDataTransfer singleton, not on the started
        // intent's extras.
        assertEquals("9001", LVDataTransfer.getInstance().getLvData().liveId);
        assertEquals("Listening skills", LVDataTransfer.getInstance().getLvData().title);
        // showRedpacket is an int, expected as 1 for this lesson.
        assertEquals(1, LVDataTransfer.getInstance().getLvData().showRedpacket);
    }
}

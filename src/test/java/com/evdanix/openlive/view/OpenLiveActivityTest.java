/*
 * Tests the open live lessons screen, reached through AppRouter.openLiveActivity, with lessons set
 * up on the stub live endpoints. One test books a coming lesson and checks three things: the
 * server's booking, the row's label, and an alarm for SubscribeLiveAlarmRecerver at the lesson's
 * start minute. The other taps a replay row, opens RecordActivity, sends a Wi-Fi connectivity
 * broadcast, and expects the failure toast and the room finishing. tearDown clears the sign-in and
 * the endpoints' lessons so the tests stay apart.
 */
package com.evdanix.openlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.helper.AppRouter;
import app.live.SignedInStart;
import com.evdanix.cet.R;
import com.evdanix.cet.receiver.live.SubscribeLiveAlarmRecerver;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import duia.living.sdk.record.play.view.RecordActivity;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.LiveEndpoints;
import stubserver.LivingEndpoints;

/**
 * The open live lessons, opened by the link the home's 最近直播 section calls (AppRouter.openLiveActivity):
 * the sku's lessons from the live server; booking a coming one sets its reminder; a replay opens the
 * replay room, which ends in the live SDK stand-in's failure once the network notice arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveActivityTest {

    @After
    public void tearDown() {
        SignIn.forget();
        LiveEndpoints.reset();
    }

    private static Activity openLives(Activity main) throws Exception {
        AppRouter.openLiveActivity(main);
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        // The router starts the screen through a link intent. The test resolves that link to a
        // concrete activity class name so AppLauncher.start can launch it directly, then settles
        // it.
        link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return AppLauncher.settle(AppLauncher.start(link), 2000);
    }

    /** The shown list row that holds the text. */
    private static View row(View v, String text) {
        // Matches a shown view whose direct parent is a RecyclerView, that is a list item, with
        // the text somewhere inside it.
        return HomeTiles.find(v, x -> x.isShown() && x.getParent() instanceof androidx.recyclerview.widget.RecyclerView && shows(x, text));
    }

    private static boolean shows(View v, String text) {
        return HomeTiles.withText(v, text) != null;
    }

    @Test
    public void bookingAComingLessonOfTheListSetsItsReminder() throws Exception {
        Activity main = SignedInStart.mainScreen();
        int user = SignedInStart.signIn(main, "13800000613", "Vida");
        // The start is tomorrow at 19:30, so the lesson is still to come and offers booking.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 19);
        start.set(Calendar.MINUTE, 30);
        // The end is 5400000 ms, or 90 minutes, after the start.
        LiveEndpoints.addLesson(4402, 4, 1, "四级翻译公开课", "李老师", start.getTimeInMillis(), start.getTimeInMillis() + 5400000L, 0, "cc-4402", "");

        Activity list = openLives(main);
        View lesson = row(list.getWindow().getDecorView(), "四级翻译公开课");
        assertNotNull(lesson);
        assertEquals("预约", ((TextView) lesson.findViewById(R.id.ol_live_action_tv)).getText().toString());
        AppLauncher.tap(lesson.findViewById(R.id.ol_live_action_ll));
        // Settling the list lets the booking request finish and the row rebind.
        AppLauncher.settle(list, 2000);

        assertTrue(LiveEndpoints.booked(4402, user));
        assertEquals("已预约", ((TextView) row(list.getWindow().getDecorView(), "四级翻译公开课").findViewById(R.id.ol_live_action_tv)).getText().toString());
        // Scans every alarm on the app's AlarmManager for one whose PendingIntent targets
        // SubscribeLiveAlarmRecerver; if several match, the last one wins.
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.util3.AppContext.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent() != null && fired.getComponent().getClassName().equals(SubscribeLiveAlarmRecerver.class.getName())) reminder = alarm;
        }
        assertNotNull(reminder);
        // Compared to the minute by dividing milliseconds by 60000, so the seconds and
        // milliseconds left in the Calendar do not matter.
        assertEquals(start.getTimeInMillis() / 60000, reminder.triggerAtTime / 60000);
    }

    @Test
    public void aReplayOfTheListOpensTheReplayRoomWhichEndsInTheSdkFailure() throws Exception {
        LivingEndpoints.setConfig(687, LivingEndpoints.TYPE_RECORD, "course,share", "consult");
        Activity main = SignedInStart.mainScreen();
        long now = System.currentTimeMillis();
        // The lesson ran from a minute ago until now, so it is already over.
        LiveEndpoints.addLesson(4403, 4, 1, "四级写作回放", "张老师", now - 60000, now, 2, "cc-4403", "cc-rec-4403");

        Activity list = openLives(main);
        AppLauncher.tap(row(list.getWindow().getDecorView(), "四级写作回放").findViewById(R.id.ol_open_live_click_v));
        Activity room = AppLauncher.settle(list, 2000);
        assertTrue(room instanceof RecordActivity);

        // the system's network notice, which a phone delivers as soon as the room listens for it
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is set by reflection so that getTypeName() reports WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The shadow manager is cleared and given only this Wi-Fi network as active, so any query
        // made while the broadcast is handled sees the same state the broadcast carries.
        network.clearAllNetworks();
        network.addNetwork(ShadowNetwork.newInstance(1), wifi);
        network.setActiveNetworkInfo(wifi);
        // Sent from the main activity's context, so every registered receiver gets it, the room's
        // included.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        AppLauncher.settle(room, 2000);

        // the room's own toast view
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "播放失败,请重新进入"));
        // isFinishing shows the room closed itself after the failure.
        assertTrue(room.isFinishing());
    }
}

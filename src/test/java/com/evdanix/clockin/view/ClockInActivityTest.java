/*
 * Signs a stub account in from the main screen and gives the current sku two gifts and two earlier
 * clock-ins. It then opens the clock-in page by sending the clock-in push broadcast and follows
 * the page's rows. next() finds whatever screen the last tap or broadcast opened and starts it, so
 * each step drives the app as a user would. Opening the page clocks in for today. The checks on
 * the streak, the total, the award ahead and the earned award rely on that clock-in.
 */
package com.evdanix.clockin.view;

import static com.evdanix.cet.tools.HomeTiles.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ClockInEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Daily clock-in as the clock-in push opens it (ClockJPushReceiver, NOTIFICATION_OPENED with the
 * punch-card notice) for a person signed in on the Me tab: opening the page clocks in today, so the
 * server's streak and total count today and the award its streak reaches is earned; the page names
 * the month, lists the award still ahead, offers today's clock-in share, and its award record row
 * opens the award list with the earned award.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

    @After
    public void tearDown() {
        // Signing out after the test keeps the login from carrying into later tests.
        SignIn.forget();
    }

    /**
     * Looks for the started intent on the given activity first, then falls back to the
     * application, where a start made outside an activity, such as the push receiver's, is
     * recorded.
     */
    private static Activity next(Activity from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", i);
        // The started screen is settled before it is returned, so its loaded rows can be read.
        return AppLauncher.settle(AppLauncher.start(i), 2000);
    }

    @Test
    public void thePushOpensTheClockInPageWhoseRowsLeadOn() throws Exception {
        StubServer.start();
        StubState.reset();
        int uid = StubState.addAccount("13800138011", "secret123", "Alice");
        Activity main = HomeTiles.mainScreen();
        assertTrue(main instanceof MainActivity_);
        SignIn.oneKey(main, "13800138011");
        // Gifts and clock-ins are stored under the sku the app currently uses, which is the one
        // the page reads.
        int sku = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        ClockInEndpoints.addGift(sku, "四级词汇书", "img/gift3.png", 3, 3, 30);
        ClockInEndpoints.addGift(sku, "七天会员", "img/gift7.png", 4, 7, 30);
        // 86_400_000 ms is one day. Clock-ins yesterday and two days ago, plus today's from
        // opening the page, make a streak of 3 and a total of 3.
        ClockInEndpoints.punch(uid, sku, System.currentTimeMillis() - 86_400_000L);
        ClockInEndpoints.punch(uid, sku, System.currentTimeMillis() - 2 * 86_400_000L);

        Application app = RuntimeEnvironment.getApplication();
        // The extra's type punch_card_notice marks the push as the clock-in notice.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"punch_card_notice\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity clock = next(main);
        assertTrue(clock instanceof ClockInActivity);
        assertEquals("3", ((TextView) clock.findViewById(R.id.clock_continuously_day_num_tv)).getText().toString());
        assertEquals("3", ((TextView) clock.findViewById(R.id.clock_total_day_num_tv)).getText().toString());
        // The gift not yet earned is listed among the target awards.
        assertNotNull(withText(clock.findViewById(R.id.clock_target_award_rv), "七天会员"));

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added; December gives 11 + 1 = 12.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) clock.findViewById(R.id.clock_in_month_tv)).getText().toString());
        AppLauncher.tap(withText(clock.getWindow().getDecorView(), "今日打卡分享"));
        assertTrue(next(clock) instanceof ClockShareActivity);

        AppLauncher.tap(clock.findViewById(R.id.clock_in_award_record_fl));
        Activity awards = next(clock);
        assertTrue(awards instanceof AcquiredAwardLIstActivity);
        assertEquals("我的奖品记录", ((TextView) awards.findViewById(R.id.clock_action_bar_title_tv)).getText().toString());
        // The gift the streak has already earned appears in the award record list.
        assertNotNull(withText(awards.findViewById(R.id.acquired_award_recycler_view), "四级词汇书"));
    }
}

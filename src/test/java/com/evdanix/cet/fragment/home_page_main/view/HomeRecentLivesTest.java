package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.HomeTiles;

import duia.living.sdk.living.play.view.LivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LiveEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The home's 最近直播 section from the launcher: it asks live/findToday and live/findRecent of the
 * sku on the ketang host and keeps the lesson on now (a past replay nobody booked stays out); its
 * row opens the live room. Own JVM: the live SDK's jump keeps the first app's context.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecentLivesTest {

    @Test
    public void theSkusLessonOnNowShowsAndItsRowOpensTheLiveRoom() throws Exception {
        StubServer.start();
        StubState.reset();
        long now = System.currentTimeMillis();
        LiveEndpoints.addLesson(5501, 687, 1, "四级听力直播课", "王老师", now - 600000L, now + 3000000L, 1, "cc-5501", "");
        LiveEndpoints.addLesson(5503, 687, 1, "四级写作回放", "张老师", now - 2 * 86400000L, now - 2 * 86400000L + 3600000L, 2, "cc-5503", "rec-5503");
        Activity main = HomeTiles.mainScreen();
        assertTrue(main instanceof MainActivity_);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page_lately_living_fragment).getVisibility());
        RecyclerView lives = main.findViewById(R.id.cet_home_lately_living_rv);
        assertEquals(1, lives.getAdapter().getItemCount());
        View row = lives.getChildAt(0);
        assertEquals("四级听力直播课", ((TextView) row.findViewById(R.id.ol_live_title_tv)).getText().toString());
        assertEquals("进入直播", ((TextView) row.findViewById(R.id.ol_live_action_tv)).getText().toString());

        AppLauncher.tap(row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
    }
}

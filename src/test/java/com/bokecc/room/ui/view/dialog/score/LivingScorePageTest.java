/*
 * Drives the live-room SDK through the app's jump helper against the stub server. setUp starts and
 * resets the stub state and gives the app context to the static helpers. The test registers a sku
 * config offering "score" and a stored score, then jumps to the room. It builds the activity that
 * was started and polls the main looper until the bottom pager has two pages. It then turns to the
 * second page and polls until the LivingMarkView inside shows the stored comment, and checks that
 * tv_mark is hidden and the rating value.
 */
package com.bokecc.room.ui.view.dialog.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bokecc.room.ui.R;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.LivingEndpoints;
import stubserver.RoomEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The live room whose sku offers "score" shows the course's score panel as its second bottom page, with the score given before. */
@RunWith(RobolectricTestRunner.class)
public class LivingScorePageTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        ShareCommonStore.setPrivateGuide489(true);
        // The transfer data bean comes from a process-wide getInstance. Clearing its function
        // field means this room does not start with a value set by an earlier test.
        LVDataTransfer.getInstance().getDataBean().function = null;
    }

    /**
     * Depth-first search that checks the view itself before its children. It returns the first
     * LivingMarkView found, or null when none exists yet, for example before the pager has created
     * the page.
     */
    private static LivingMarkView find(View v) {
        if (v instanceof LivingMarkView) return (LivingMarkView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LivingMarkView m = find(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Opens the started room and waits until its bottom pager holds the pages wanted. */
    @SuppressWarnings("unchecked")
    private static Activity awaitPages(Intent started, int pagerId, int pages) throws Exception {
        // The activity class is read from the started intent's component by name. Whatever
        // activity the jump helper chose is then built with that same intent and its extras.
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(page, started).setup().get();
        ViewPager pager = room.findViewById(pagerId);
        // Runs at most 200 passes of 50 ms, about 10 s in all. Each pass idles the main looper so
        // callbacks posted from server responses run, and the loop stops as soon as the adapter
        // reaches the wanted count.
        for (int i = 0; i < 200 && pager.getAdapter().getCount() < pages; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // An exact equality check, so both a timeout short of the count and a pager with extra
        // pages fail here.
        assertEquals(pages, pager.getAdapter().getCount());
        return room;
    }

    @Test
    public void theScorePageShowsTheScoreGivenToTheClassCourse() throws Exception {
        // Sku 41 is the same sku that the bean carries below, so the room reads this config with
        // "score" among its functions.
        LivingEndpoints.setConfig(41, LivingEndpoints.TYPE_LIVING, "score,share");
        // The score is stored for course 7001, the same courseId the bean passes, and its comment
        // text is what the page must show.
        RoomEndpoints.addScore(7001L, 88, 5, 4, 4, 3, "讲得很清楚");
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.liveId = "9201";
        bean.skuID = 41;
        bean.classID = 88;
        bean.courseId = 7001L;
        // The jump starts an activity through the application; the next line picks that intent up
        // from the application's shadow.
        APPLivingVodHelper.jumpLivingSDK(bean);
        Activity room = awaitPages(shadowOf(app).getNextStartedActivity(), duia.living.sdk.R.id.vp_bottom_layout, 2);
        ViewPager pager = room.findViewById(duia.living.sdk.R.id.vp_bottom_layout);
        // Passing false skips the smooth scroll, so page 1 is selected without waiting on an
        // animation.
        pager.setCurrentItem(1, false);
        LivingMarkView mark = null;
        TextView comment = null;
        // find is run again on each pass because the mark view and its comment may only appear
        // after the page is built and the score request answers. The loop ends once the comment is
        // visible or after 200 passes.
        for (int i = 0; i < 200 && (comment == null || comment.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            mark = find(pager);
            comment = mark == null ? null : mark.findViewById(R.id.score_commenttext);
        }
        assertNotNull(mark);
        // If the loop timed out with no comment view, this line throws a NullPointerException
        // rather than a plain assertion failure. The mark check above it catches the case where
        // the page never appeared.
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals("讲得很清楚", comment.getText().toString());
        assertEquals(View.GONE, mark.findViewById(R.id.tv_mark).getVisibility());
        // A delta of 0f makes this an exact float comparison.
        assertEquals(4.0f, ((MNLivingRatingBar) mark.findViewById(R.id.rb_mn_mark2)).getRething(), 0f);
    }
}

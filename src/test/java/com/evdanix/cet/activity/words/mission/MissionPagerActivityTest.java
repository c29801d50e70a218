/*
 * Checks that the deep-link route to MissionPagerActivity resolves to MissionPagerActivity_
 * through the manifest, and that the opened page reflects the word book. The test writes six
 * WordMission rows in two chapters into the word store. It routes from a plain activity, takes the
 * started intent from Robolectric's queue, and starts that intent as the mission page. It waits
 * until the page's title fills in, then checks the pager's chapter count, the first chapter's
 * title and word count, and its mission grid.
 */
package com.evdanix.cet.activity.words.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.helper.AppRouter;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMission;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mission words page, opened by the program's deep link route (AppRouter.routeUrlWithParams with
 * launch://6.MissionPagerActivity), shows the word list's chapters and missions from the word book.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionPagerActivityTest {
    /**
     * Application whose started-activity queue and package manager the test reads.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Signs in a learner before each test, because the mission page is opened for a logged-in
        // user.
        WordsLearner.startWithAccount("13800000061", "learner");
    }

    @After
    public void tearDown() {
        // Undoes the login and the Fresco setup that each test leaves behind.
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    @Test
    public void theDeepLinkOpensTheMissionsOfTheWordList() throws Exception {
        // the word book: chapter 1 with missions 1 and 2, chapter 2 with mission 1
        String[][] rows = {{"1", "1", "abandon"}, {"1", "1", "ability"}, {"1", "2", "abroad"},
                {"1", "2", "absence"}, {"2", "1", "absorb"}, {"2", "1", "abstract"}};
        List<WordMission> missions = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            // Arguments are row id, chapter, mission, a constant 1, a position, word id 100 + i
            // and the word. The first row becomes (1, 1, 1, 1, 1, 100, "abandon").
            missions.add(new WordMission(i + 1, Integer.parseInt(rows[i][0]), Integer.parseInt(rows[i][1]),
                    1, i + 1, 100 + i, rows[i][2]));
        }
        // Emptied first so the page sees exactly these six rows.
        DbManager.getWordDb().deleteAll(WordMission.class);
        for (WordMission m : missions) {
            DbManager.getWordDb().save(m);
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The isHigh=false query parameter is appended to the launch URL that AppRouter builds for
        // the class name.
        AppRouter.routeUrlWithParams(from, AppRouter.buildLaunchUrl(from, "MissionPagerActivity") + "?isHigh=false", null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // Resolving through the package manager checks the manifest declares the deep link, not
        // just that an intent was queued.
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull("the manifest declares no activity for " + started.getData(), target);
        assertEquals(MissionPagerActivity_.class.getName(), target.activityInfo.name);

        Activity page = Robolectric.buildActivity(MissionPagerActivity_.class, started).setup().get();
        TextView title = page.findViewById(R.id.groupTitleText);
        // Polls for up to 20 rounds of 100 ms sleep plus a 300 ms looper idle, because the title
        // is set only after later main-looper work.
        for (int i = 0; i < 20 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }

        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(R.id.viewPager);
        // One pager page per chapter: chapters 1 and 2.
        assertEquals(2, pager.getAdapter().getCount());
        // Chapter 1's first and last words, abandon through absence.
        assertEquals("abandon - absence", title.getText().toString());
        // Chapter 1 holds four words.
        assertTrue(((TextView) page.findViewById(R.id.groupSubtitleText)).getText().toString().contains("4"));
        GridView grid = page.findViewById(R.id.gridview_mission_pager);
        // Chapter 1's missions 1 and 2 fill the grid.
        assertEquals(2, grid.getAdapter().getCount());
    }
}

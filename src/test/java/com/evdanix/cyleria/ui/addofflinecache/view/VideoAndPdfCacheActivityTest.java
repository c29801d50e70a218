/*
 * Follows the route from a class entry to the cache screen, building each activity with
 * Robolectric from the intent its predecessor recorded. A plain host activity opens the class page
 * through AppRouter, and the class page's openOfflineCache then starts the cache screen. setUp
 * prepares the stub server, the helpers, Fresco and one shared preference; tearDown shuts Fresco
 * down so the next setUp can initialize it again. The test passes when the cache screen stays open
 * and holds two VideoPdfCacheFragment instances.
 */
package com.evdanix.cyleria.ui.addofflinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.helper.AppRouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import java.util.Set;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The class page's download icon opens the add-to-cache screen of the class, with its video and courseware tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPdfCacheActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        // Stores class 321, the same id this test opens, under this preference key before the
        // class page is built.
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("321"));
    }

    @After
    public void tearDown() {
        // Undoes the Fresco initialize call made in setUp, so the next test starts from an
        // uninitialized Fresco.
        Fresco.shutDown();
    }

    @Test
    public void theDownloadIconOpensTheClassCacheScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        AppRouter.openTormeVel(home, bean);
        // The class page is built from the intent AppRouter recorded on the host's shadow. The
        // main looper is then idled so work posted during setup runs before the cache action is
        // used.
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Calls the method behind the download icon directly, without a tap.
        course.openOfflineCache();
        // The cache screen is only recorded as a started intent, so its target class is checked
        // before the screen is built from it.
        Intent started = shadowOf(course).getNextStartedActivity();
        assertNotNull("the cache screen is started", started);
        assertEquals(VideoAndPdfCacheActivity.class.getName(), started.getComponent().getClassName());
        VideoAndPdfCacheActivity cache = Robolectric.buildActivity(VideoAndPdfCacheActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.isFinishing());
        // Counts fragments by type: exactly two VideoPdfCacheFragment instances must be attached
        // to the activity's fragment manager after the looper is idled.
        assertEquals(2, cache.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoPdfCacheFragment).count());
    }
}

/*
 * Checks that AppRouter.openTormeVel, given a course-type-0 bean for class 321, starts
 * CourseActivity with classId 321, and that the page is created without finishing. No server is
 * started in this test, so it checks only the route and the page's creation.
 */
package com.evdanix.cyleria.ui_new.course.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.helper.AppRouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import java.util.Set;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A class from the my-classes list opens its course page (AppRouter.openTormeVel). */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        // the user has already seen the class's WeChat first-enter dialog
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("321"));
    }

    @Test
    public void aClassOpensItsCoursePageWithTheClass() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        AppRouter.openTormeVel(home, bean);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
        // The classId extra is read with a default of 0, so a missing extra fails as 0 rather than
        // 321.
        assertEquals(321, started.getIntExtra("classId", 0));
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, started).setup().get();
        // Idling runs the work posted during setup, so a page that finished itself then would fail
        // the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }
}

/*
 * Walks from a host activity through AppRouter.openTormeVel into CourseActivity, then through
 * CourseFragment.openLearnReport into LearnReportActivity. Each captured intent is used to build
 * the next activity with Robolectric. Stubbed study times for class 321 put the signed-in user
 * ahead of one other student, so the report's rank should read 1.
 */
package com.evdanix.cyleria.ui_new.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.account.UserInfoUtils;
import app.helper.AppRouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course.view.course.CourseFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import java.util.Set;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The class page's report header opens the learning report, with the user's rank from the class server. */
@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity(); // a signed-in user, whose avatar the report shows
        user.setId(4321);
        user.setPicUrl("http://img.example/4321.png");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Stores class 321, the one opened below, in this preference before the course page is
        // built.
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("321"));
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    @Test
    public void theReportHeaderOpensTheReportWithTheRank() throws Exception {
        // the user studied most in the class; another student less
        CourseEndpoints.setStudyTime(321, UserInfoUtils.getUserId2(), 12.5);
        // 12.5 against 3.0: with only these two students and the user's time higher, the expected
        // rank is 1.
        CourseEndpoints.setStudyTime(321, 999_999, 3.0);

        // A plain Activity serves only as the context openTormeVel starts from; the resulting
        // intent is taken from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        AppRouter.openTormeVel(home, bean);
        Intent coursePage = shadowOf(home).getNextStartedActivity();
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, coursePage).setup().get();
        // Runs the course page's posted work so that its fragment is attached to fl_container
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        CourseFragment fragment = (CourseFragment) course.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(fragment);

        // Called directly instead of tapping the report header.
        fragment.openLearnReport();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(LearnReportActivity.class.getName(), started.getComponent().getClassName());
        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class, started).setup().get();
        assertFalse(report.isFinishing());
        // Four indicators are expected in the report's indicatorAdapter, which the test reads as a
        // field.
        assertEquals(4, report.indicatorAdapter.getCount());

        TextView rank = report.findViewById(R.id.ai_report_tv_ranknum);
        // Polls at most 200 times, idling the main looper and sleeping 25 ms each time, about 5
        // seconds in all. If the rank never becomes 1, the assertion after the loop fails.
        for (int i = 0; i < 200 && !"1".contentEquals(rank.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("1", rank.getText().toString());
    }
}

/*
 * Follows a class from its course page to its learning report, and from the report's rank row to
 * QueryResultWebActivity, all under Robolectric. setUp starts the StubServer, prepares the
 * app-wide helpers the screens read, signs in user 4321, marks class 321's WeChat dialog as shown
 * and sets up the pay module. The test seeds a study time, routes a class bean through AppRouter,
 * and builds each later screen by hand from the previous activity's next started intent, so the
 * steps must run in this order.
 */
package com.evdanix.cyleria.ui.queryresult;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import app.account.UserInfoUtils;
import app.helper.AppRouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course.view.course.CourseFragment;
import com.evdanix.cyleria.ui_new.report.view.LearnReportActivity;
import com.evdanix.cet.application.AppBusinessHelper;
import com.evdanix.cet.application.CetPaymentCallBack;
import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.Set;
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

/** The learning report's rank row opens the class's query-result page in its learning-rank style. */
@RunWith(RobolectricTestRunner.class)
public class QueryResultWebActivityTest {

    @Before
    public void setUp() {
        // The server is started and reset before anything is seeded, so the values the test body
        // puts into CourseEndpoints are the ones the screens read.
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        user.setPicUrl("http://img.example/4321.png");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // The stored set holds "321" as a string, matching the bean's classId 321, so opening the
        // class goes straight to CourseActivity without the first-entry WeChat dialog.
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("321"));
        // the pay module as the app's start sets it up (CetSuportLibraryInit); the rank link reads its app type
        PayCreater.init(new PayCreater.PayBuilder()
                .setCompany(Company.duia)
                .setCallBack(new CetPaymentCallBack(new AppBusinessHelper(RuntimeEnvironment.getApplication())))
                .build());
    }

    @After
    public void tearDown() {
        // Fresco is shut down and the login singleton cleared after each test, so the next test's
        // setUp can initialize Fresco again and sign in afresh.
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    @Test
    public void theReportRankRowOpensTheRankPage() {
        // The study time is keyed by class 321 and the id from UserInfoUtils.getUserId2, which is
        // read here, after setUp has signed in user 4321.
        CourseEndpoints.setStudyTime(321, UserInfoUtils.getUserId2(), 12.5);

        // A bare Activity serves as the launching context; Robolectric only records its
        // startActivity calls, so each next screen is built from getNextStartedActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        AppRouter.openTormeVel(home, bean);
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling the main looper lets work posted during setup run before the fragment in
        // fl_container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CourseFragment fragment = (CourseFragment) course.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(fragment);
        // The report is opened by calling openLearnReport directly rather than by tapping a view.
        fragment.openLearnReport();
        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the rank row must start an intent naming QueryResultWebActivity, checked by
        // class name below.
        AppLauncher.tap(report.findViewById(R.id.ai_report_cl_rank));
        Intent started = shadowOf(report).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QueryResultWebActivity.class.getName(), started.getComponent().getClassName());

        QueryResultWebActivity page = Robolectric.buildActivity(QueryResultWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page must not finish itself while it is created from the report's intent.
        assertFalse(page.isFinishing());
        // the learning-rank style: the share button shows; the page's web view sits in the content
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_title_share).getVisibility());
        // A child count above zero shows that something, the web view per the comment above, was
        // added into rl_content.
        assertTrue(((ViewGroup) page.findViewById(R.id.rl_content)).getChildCount() > 0);
    }
}

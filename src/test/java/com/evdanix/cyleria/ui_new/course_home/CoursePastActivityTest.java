/*
 * Tests the ended-class page against stubbed class info and one talk, for class student 77 in
 * class 321. The first test waits for the more-functions area, checks the title tip built from the
 * stubbed stop time, and taps the talks entry to reach the download screen with that single talk.
 * The second test opens the other-classes dialog and sends the page through pause, stop and state
 * saving while the dialog's request is pending. It then brings the page back and expects the
 * dialog's loading view to be hidden.
 */
package com.evdanix.cyleria.ui_new.course_home;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.OtherCoursePastLGDialog;
import com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * An ended class's page: the service period from the class server in the title, and the
 * famous-teacher talks entry that opens their downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePastActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication()); // the test environment's hosts
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    @Test
    public void theEndedClassShowsItsServicePeriodAndTalks() throws Exception {
        // Used as both classStopTime and deadLine; the title tip's date is derived from it.
        long stop = 1_790_000_000_000L;
        CourseEndpoints.setShortInfo(77, Map.of("classTypeTitle", "四级", "classNo", "12", "classStartTime", 1_700_000_000_000L,
                "classEnd", 0, "classStopTime", stop, "deadLine", stop, "allowGua", 0));
        // One talk for class 321, so the download intent should carry exactly one dialogue bean.
        CourseEndpoints.addDialogue(321, Map.of("id", 9, "name", "名师说", "classId", 321, "states", 2, "type", 1));

        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setClassStudentId(77);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePastActivity.class);
        intent.putExtra("classBean", bean);
        CoursePastActivity page = Robolectric.buildActivity(CoursePastActivity.class, intent).setup().get();

        View talks = page.findViewById(R.id.cl_func_ms);
        View moreFunctions = page.findViewById(R.id.sv_more_func);
        // The more-functions area appears only after the class data loads, so it is awaited before
        // any visibility is checked.
        waitFor(() -> moreFunctions.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, moreFunctions.getVisibility());
        assertEquals(View.VISIBLE, talks.getVisibility());
        TextView tip = page.findViewById(R.id.tv_title_tip);
        // The expected tip is built with DateUtils.formatDate instead of a fixed string, so it
        // follows that formatter's output for stop.
        assertEquals("重修服务期至" + DateUtils.formatDate(stop), tip.getText().toString());

        AppLauncher.tap(talks);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoAndPdfCacheActivity.class.getName(), started.getComponent().getClassName());
        // Both extras come from the tapped entry: a downType of 2, and the one seeded talk in
        // dialogueBeans.
        assertEquals(2, started.getIntExtra("downType", 0));
        assertEquals(1, started.getParcelableArrayListExtra("dialogueBeans").size());
    }

    @Test
    public void theOtherClassesDialogStillLoadsWhenTheAppWasSentAwayMeanwhile() throws Exception {
        CourseEndpoints.setShortInfo(77, Map.of("classTypeTitle", "四级", "classNo", "12", "classStartTime", 1_700_000_000_000L,
                "classEnd", 0, "classStopTime", 1_790_000_000_000L, "deadLine", 1_790_000_000_000L, "allowGua", 0));
        CourseEndpoints.addDialogue(321, Map.of("id", 9, "name", "名师说", "classId", 321, "states", 2, "type", 1));
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setClassStudentId(77);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePastActivity.class);
        intent.putExtra("classBean", bean);
        ActivityController<CoursePastActivity> controller = Robolectric.buildActivity(CoursePastActivity.class, intent).setup();
        CoursePastActivity page = controller.get();
        View moreFunctions = page.findViewById(R.id.sv_more_func);
        waitFor(() -> moreFunctions.getVisibility() == View.VISIBLE);

        // the other classes' dialog opens and asks for them; the app goes to the background before the answer
        AppLauncher.tap(page.findViewById(R.id.cl_func_other));
        // Commits the dialog's transaction now, so the fragment exists before the page stops and
        // saves state.
        page.getSupportFragmentManager().executePendingTransactions();
        // The request is still pending at this point, so its answer arrives after the page has
        // stopped and saved its state. That window is what the test covers.
        controller.pause().stop().saveInstanceState(new Bundle());
        Thread.sleep(1000); // the answer comes while the app is away
        // Delivers, while the page is still stopped, whatever the answer posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();

        // findFirst().get() throws if the dialog is no longer among the fragments, so the dialog
        // must survive the stop.
        View loading = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OtherCoursePastLGDialog)
                .findFirst().get().requireView().findViewById(R.id.pv_load_other_past);
        // The loading view is expected to go GONE once the delayed answer has been handled.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
    }
}

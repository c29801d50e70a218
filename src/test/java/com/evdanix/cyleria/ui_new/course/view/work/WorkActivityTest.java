/*
 * Drives the homework page under Robolectric against stub server endpoints. Each test seeds class
 * 321 with a chapter holding a homework lesson, opens WorkActivity with a ClassListBean in the
 * "classBean" extra, and lets the main looper run. The first test follows the wrong-questions
 * header into QbankListActivity, expands its one chapter and taps its course, which leads to
 * QbankAnswerActivity. The second test recreates the page and waits for the chapter to load again.
 * setUp has to finish before any page is built, because it sets the signed-in user 4321, the app
 * context and Fresco.
 */
package com.evdanix.cyleria.ui_new.course.view.work;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account.UserInfoUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.list.QbankListActivity;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ClassHomeEndpoints;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Homework page: its header opens the class's wrong questions, listed by chapter from the class
 * server, and a wrong course opens the question bank's answer page on that paper.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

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
        // Stores 321, the class both tests open, in this preference before any page is built, so
        // the page finds that class already listed there.
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", Set.of("321"));
    }

    @After
    public void tearDown() {
        // Fresco is shut down after each test so that the next setUp can initialize it again;
        // destory pairs with the setUserInfo call in setUp.
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    @Test
    public void wrongQuestionsOpenTheAnswerPageOfTheirPaper() throws Exception {
        // Seeds one wrong-question record for this user in class 321, chapter 7, on paper "5001".
        // The list opened later should then have one chapter with one course, and the answer page
        // should receive QBANK_ID "5001".
        CourseEndpoints.addWrongCollect(UserInfoUtils.getUserId2(), 321, "CT", 7, "第一章", "第一课", "5001", 3, 0);
        // a lesson with homework, so that the page shows its header (without homework it shows only 暂无作业)
        ClassHomeEndpoints.addChapter(321, 7, "第一章", List.of(Map.of("courseId", 701, "courseName", "第一课", "type", 2,
                "playType", 2, "courseIsBuy", true, "homeworkStatus", 1)));

        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class);
        intent.putExtra("classBean", bean);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        // Robolectric holds tasks posted to the main looper until idle is called, so this runs
        // what the page posted during setup.
        shadowOf(Looper.getMainLooper()).idle();

        View wrongQuestions = work.findViewById(R.id.rl_wdct);
        assertNotNull(wrongQuestions);
        // The header is shown only after the chapter with homework has loaded, so the tap waits
        // until it is visible.
        waitFor(wrongQuestions::isShown);
        AppLauncher.tap(wrongQuestions);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so it is read once and checked
        // here.
        Intent started = shadowOf(work).getNextStartedActivity();
        assertEquals(QbankListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CT", started.getStringExtra("mold"));

        // Robolectric only records the start, so the captured intent is used to build the list
        // screen by hand.
        QbankListActivity list = Robolectric.buildActivity(QbankListActivity.class, started).setup().get();
        RecyclerView chapters = list.findViewById(R.id.class_qbank_list_recyclerview);
        waitFor(() -> chapters.getAdapter().getItemCount() == 1);
        assertEquals(1, chapters.getAdapter().getItemCount());

        // open the chapter, then tap its course
        chapters.measure(0, 0);
        // A RecyclerView creates its view holders only on layout. Without this measure and layout
        // at 1080 by 1920, findViewHolderForAdapterPosition(0) returns null.
        chapters.layout(0, 0, 1080, 1920);
        AppLauncher.tap(chapters.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping expands the chapter and changes its row, so the list is laid out again before
        // the nested course list is looked up in that row.
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1080, 1920);
        RecyclerView courses = chapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_qbank_list_chapter_course);
        assertEquals(1, courses.getAdapter().getItemCount());
        // The nested list needs its own layout pass before its first row has a view holder to tap.
        courses.measure(0, 0);
        courses.layout(0, 0, 1080, 1920);
        AppLauncher.tap(courses.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // The paper id seeded in addWrongCollect must arrive as QBANK_ID. The two int extras
        // default to 0 when absent, so -100 and 1 prove the list actually set them.
        assertEquals("5001", answer.getStringExtra("QBANK_ID"));
        assertEquals(-100, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals(1, answer.getIntExtra("QBANK_LIST_POINT", 0));
    }

    @Test
    public void theHomeworkIsShownAgainAfterThePageIsRecreated() throws Exception {
        ClassHomeEndpoints.addChapter(321, 7, "第一章", List.of(Map.of("courseId", 701, "courseName", "第一课", "type", 2,
                "playType", 2, "courseIsBuy", true, "homeworkStatus", 1)));
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setCourseType(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class);
        intent.putExtra("classBean", bean);
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class, intent).setup();
        // Waits for the first load to put 第一章 in the single-chapter title before recreating, so
        // the check after recreation tests a reload and not a first load.
        waitFor(() -> "第一章".contentEquals(((TextView) controller.get().findViewById(R.id.tv_single_chapter)).getText()));

        // as after a rotation: the fragment manager restores the homework list, and the chapters load again
        WorkActivity recreated = controller.recreate().get();
        TextView chapter = recreated.findViewById(R.id.tv_single_chapter);
        // The recreated page is a new instance, so its title view is looked up again. The test
        // passes only if the chapter name reappears there.
        waitFor(() -> "第一章".contentEquals(chapter.getText()));
        assertEquals("第一章", chapter.getText().toString());
    }
}

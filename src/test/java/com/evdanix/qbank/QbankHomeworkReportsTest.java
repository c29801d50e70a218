package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.report.QbankAIReportActivity;
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ClassEndpoints;
import stubserver.ClassHomeEndpoints;
import stubserver.QbankAiEndpoints;
import stubserver.QbankEndpoints;
import stubserver.StubState;

/**
 * A class lesson's homework to its report, from the class's past-class link (<package>://past_course_list,
 * 进班学习): a lesson's homework paper answered one wrong and handed in shows the report without AI; the
 * other lesson's AI homework (its exam points' titles at the learner's level) the same way shows the AI
 * report (accuracy, each point's mastery), whose 继续练习 gives the points again, the one passed a level up.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankHomeworkReportsTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void aLessonsHomeworkHandedInShowsItsReport() throws Exception {
        QbankStart.freshServer();
        QbankAiEndpoints.addExamPoint(301, "主旨大意");
        QbankAiEndpoints.addExamPoint(302, "细节理解");
        QbankAiEndpoints.addPointTitle(301, 0, "单选题", 1, "The passage is mainly about ___", Arrays.asList("travel", "food"), Collections.singletonList("A"), 1.0);
        QbankAiEndpoints.addPointTitle(302, 0, "单选题", 1, "The writer went there by ___", Arrays.asList("bus", "train"), Collections.singletonList("B"), 1.0);
        QbankAiEndpoints.addPointTitle(301, 1, "单选题", 1, "The best title is ___", Arrays.asList("A Trip", "A Meal"), Collections.singletonList("A"), 1.0);
        QbankEndpoints.addPaper("7002", "阅读技巧二 课后作业", 30);
        QbankEndpoints.addTitle("7002", "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0);
        QbankEndpoints.addTitle("7002", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        Activity main = QbankStart.mainScreen();
        int userId = QbankStart.signIn(main, "13800003501", "Lin");
        StubState.setStudent(userId, 9035, "Lin");
        ClassHomeEndpoints.addUserClass(userId, 400, "四级旧班", "1", true);
        ClassHomeEndpoints.addChapter(400, 41, "第一章 阅读", List.of(
                Map.of("courseId", 4101, "courseName", "阅读考点一", "type", 2, "playType", 2, "courseIsBuy", true, "courseStatus", 3,
                        "aiStatus", 1, "homeworkStatus", 1, "examPointsNum", 2),
                Map.of("courseId", 4102, "courseName", "阅读技巧二", "type", 2, "playType", 2, "courseIsBuy", true,
                        "testPaperId", "7002", "homeworkStatus", 1, "doTestPaperStatus", "0")));
        // the lesson's exam points, for the class's student (the class list gives no class type or student)
        ClassEndpoints.addClassStudent(0, 0, 0);
        ClassEndpoints.addCourse(4101, 0, Map.of("scheduleChapterName", "第一章 阅读", "scheduleLectureName", "阅读考点一", "examPoints", "[301,302]"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getPackageName() + "://past_course_list"));
        link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity pastClasses = AppLauncher.settle(AppLauncher.start(link), 3000);
        Activity course = QbankStart.clickText(pastClasses, "进班学习");
        assertTrue(String.valueOf(course), course instanceof CourseActivity);

        Activity plain = handIn(homework(course, "阅读技巧二"), "big", "slow");
        assertTrue(String.valueOf(plain), plain instanceof QbankNoAIReportActivity);
        assertEquals("50", ((TextView) plain.findViewById(R.id.qbank_tv_r_rate_rightrate)).getText().toString());
        assertEquals("50%", ((TextView) plain.findViewById(R.id.qbank_tv_na_maxscore)).getText().toString());
        AppLauncher.tap(plain.findViewById(R.id.qbank_ll_na_back));

        Activity ai = handIn(homework(AppLauncher.settle(plain, 1000), "阅读考点一"), "travel", "bus");
        assertTrue(String.valueOf(ai), ai instanceof QbankAIReportActivity);
        assertEquals("50", ((TextView) ai.findViewById(R.id.qbank_tv_r_rate_rightrate)).getText().toString());
        assertNotNull(QbankStart.withText(ai.findViewById(R.id.qbank_rv_a_grasplist), "主旨大意"));
        assertEquals("1/3", ((TextView) ai.findViewById(R.id.qbank_rv_a_grasplist).findViewById(R.id.qbank_tv_grasp)).getText().toString());
        // 继续练习: the points again, the one passed at its next level
        Activity again = QbankStart.click(ai, R.id.qbank_tv_a_acenter_goon);
        assertTrue(String.valueOf(again), again instanceof QbankAnswerActivity);
        assertNotNull(QbankStart.withText(again.findViewById(R.id.qbank_answer_vp_title), "The best title is"));
    }

    /** Taps the 作业 of the lesson's row on the class page; the answer page it opens. */
    static Activity homework(Activity course, String lesson) throws Exception {
        View row = QbankStart.withText(course.getWindow().getDecorView(), lesson);
        assertNotNull("not on the class page: " + lesson, row);
        while (row.findViewById(R.id.rl_work) == null) row = (View) row.getParent();
        AppLauncher.tap(row.findViewById(R.id.rl_work));
        Activity page = AppLauncher.settle(course, 3000);
        assertTrue(String.valueOf(page), page instanceof QbankAnswerActivity);
        return page;
    }

    /** Picks the options (one a title), hands the paper in and confirms; the report it opens. */
    static Activity handIn(Activity page, String... options) throws Exception {
        for (String option : options) {
            View v = QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), option);
            assertNotNull("not on the page: " + option, v);
            AppLauncher.tap(v);
            AppLauncher.settle(page, 1000);
        }
        QbankStart.click(page, R.id.qbank_title_tv_submit);
        AppLauncher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_common_right_tv));
        return AppLauncher.settle(page, 3000);
    }
}

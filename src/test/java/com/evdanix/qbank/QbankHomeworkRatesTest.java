/*
 * Seeds homework paper 7002 with two titles whose right answers are B, then A. It signs a learner
 * in as student of class 400, whose chapter holds lesson 4102 tied to that paper, and opens the
 * class through the past_course_list link and 进班学习. The homework is handed in twice with
 * QbankHomeworkReportsTest's homework and handIn helpers: first big and slow (one of two right,
 * 50%), then big and fast (both right, 100%). The report's line chart must list the rates in
 * hand-in order, and still do so after the report is rebuilt and recreated as on a screen turn.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.ClassHomeEndpoints;
import stubserver.QbankEndpoints;
import stubserver.StubState;

/**
 * A class lesson's homework handed in twice, from the class's past-class link (<package>://past_course_list, 进班学习):
 * the report's chart shows the rates in the order handed in, also after the phone turns. (A JVM of its own, as
 * QbankHomeworkReportsTest: the app's helpers keep the first app started in a JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class QbankHomeworkRatesTest {

    @After
    public void tearDown() {
        // Clears the learner signed in below.
        SignIn.forget();
    }

    @Test
    public void aHomeworkHandedInTwiceKeepsItsRatesInOrderWhenTheScreenTurns() throws Exception {
        QbankStart.freshServer();
        QbankEndpoints.addPaper("7002", "阅读技巧二 课后作业", 30);
        QbankEndpoints.addTitle("7002", "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0);
        QbankEndpoints.addTitle("7002", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        Activity main = QbankStart.mainScreen();
        int userId = QbankStart.signIn(main, "13800003502", "Lin");
        StubState.setStudent(userId, 9035, "Lin");
        ClassHomeEndpoints.addUserClass(userId, 400, "四级旧班", "1", true);
        // testPaperId 7002 ties the lesson's 作业 to the seeded paper, and homeworkStatus 1 is given
        // as the other homework lesson in QbankHomeworkReportsTest gives it.
        ClassHomeEndpoints.addChapter(400, 41, "第一章 阅读", List.of(Map.of("courseId", 4102, "courseName", "阅读技巧二", "type", 2,
                "playType", 2, "courseIsBuy", true, "testPaperId", "7002", "homeworkStatus", 1, "doTestPaperStatus", "0")));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getPackageName() + "://past_course_list"));
        // The manifest's handler for the link is resolved and set as the explicit class, so
        // AppLauncher can start it.
        link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity course = QbankStart.clickText(AppLauncher.settle(AppLauncher.start(link), 3000), "进班学习");

        Activity first = QbankHomeworkReportsTest.handIn(QbankHomeworkReportsTest.homework(course, "阅读技巧二"), "big", "slow");
        // Going back from the first report returns to the class page. Settling on `first` then
        // yields that page for the second hand-in.
        AppLauncher.tap(first.findViewById(R.id.qbank_ll_na_back));
        Activity second = QbankHomeworkReportsTest.handIn(QbankHomeworkReportsTest.homework(AppLauncher.settle(first, 1000), "阅读技巧二"), "big", "fast");
        assertTrue(String.valueOf(second), second instanceof QbankNoAIReportActivity);
        // The first hand-in has one right of two, giving 50.0; the second has both right, giving
        // 100.0. The order follows the hand-ins.
        assertEquals("[50.0, 100.0]", rates(second));
        // the phone turns on the report
        ActivityController<QbankNoAIReportActivity> turned = Robolectric.buildActivity(QbankNoAIReportActivity.class, second.getIntent()).setup();
        // The report is rebuilt from the second report's own intent under a controller, so the
        // test can drive its recreation. setup() takes it to resumed.
        AppLauncher.settle(turned.get(), 2000);
        // recreate() replaces the activity, so turned.get() is read again afterwards to get the
        // new instance.
        turned.recreate();
        assertEquals("[50.0, 100.0]", rates(AppLauncher.settle(turned.get(), 2000)));
    }

    /** The rates the report's chart draws, one a hand-in. */
    private static String rates(Activity report) {
        // Collects the y values of the chart's first data set in entry order. List.toString gives
        // the form the assertions compare, for example "[50.0, 100.0]".
        List<Float> ys = new ArrayList<>();
        LineChart chart = report.findViewById(R.id.qbank_lc_na_line);
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) ys.add(e.getY());
        return ys.toString();
    }
}

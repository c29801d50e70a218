package com.evdanix.qbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.mock.view.DraleLorActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The big mock exam of a class, opened by the class's link (<package>://mock_exam with the class and its
 * sku, as the class page's 在线模考 builds it): the class's mock exam from the server, and its 立即考试
 * opening the exam's paper.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankBigMockTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void theClassMockExamListsTheExamAndStartsItsPaper() throws Exception {
        QbankStart.freshServer();
        QbankStart.seedClassExam(301, 71, "9901");
        Activity main = QbankStart.mainScreen();
        QbankStart.signIn(main, "13800000991", "Lin");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getPackageName() + "://mock_exam"))
                .putExtra("classId", 301).putExtra("skuId", 687);
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        link.setClassName(main, target.activityInfo.name);
        Activity exams = AppLauncher.settle(AppLauncher.start(link), 3000);
        assertTrue(String.valueOf(exams), exams instanceof DraleLorActivity);
        assertNotNull(QbankStart.withText(exams.getWindow().getDecorView(), "四级全真大模考"));
        Activity paper = QbankStart.clickText(exams, "立即考试");
        assertTrue(String.valueOf(paper), paper instanceof QbankTypeIntroductionActivity);
    }
}

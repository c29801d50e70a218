package com.evdanix.qbank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.util4.FileUtils;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.mock.view.DraleLorActivity;
import com.evdanix.mock.view.OpenTextActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.utils.DbHelp;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.DraleLorEndpoints;
import stubserver.StubState;

/**
 * The big mock exam of a class, opened by the class's link (<package>://mock_exam with the class and its
 * sku, as the class page's 模考入口 builds it): the class's mock exam from the server; the exam row's 模考课件 downloads the lecture's PDF from the server, and once it is
 * down the same control opens it in the reader (whose PDF library renders no page here: its native part
 * is not on this host); its 立即考试 opens the exam's paper.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankBigMockTest {

    /** A one-page PDF ("Mock exam notes"). */
    private static final String PDF = "%PDF-1.4\n1 0 obj\n<</Type/Catalog/Pages 2 0 R>>\nendobj\n2 0 obj\n<</Type/Pages/Kids[3 0 R]/Count 1>>\nendobj\n"
            + "3 0 obj\n<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>\nendobj\n"
            + "4 0 obj\n<</Length 45>>stream\nBT /F1 12 Tf 20 50 Td (Mock exam notes) Tj ET\nendstream\nendobj\n"
            + "5 0 obj\n<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>\nendobj\nxref\n0 6\n0000000000 65535 f \n0000000009 00000 n \n"
            + "0000000054 00000 n \n0000000105 00000 n \n0000000217 00000 n \n0000000309 00000 n \ntrailer\n<</Size 6/Root 1 0 R>>\nstartxref\n372\n%%EOF\n";

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void theClassMockExamListsTheExamOpensItsCoursewareAndStartsItsPaper() throws Exception {
        QbankStart.freshServer();
        QbankStart.seedClassExam(302, 72, "9902");
        long now = System.currentTimeMillis();
        DraleLorEndpoints.setLecture(72, 5501, "王老师", now + 86_400_000L, "19:00", "21:00", "http://img.test.example/mock/72.pdf");
        byte[] pdf = PDF.getBytes(StandardCharsets.US_ASCII);
        StubState.putImage("mock/72.pdf", pdf);
        Activity main = QbankStart.mainScreen();
        QbankStart.signIn(main, "13800000992", "Lin");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getPackageName() + "://mock_exam"))
                .putExtra("classId", 302).putExtra("skuId", 687);
        link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity exams = AppLauncher.settle(AppLauncher.start(link), 3000);
        assertTrue(String.valueOf(exams), exams instanceof DraleLorActivity);
        assertNotNull(QbankStart.withText(exams.getWindow().getDecorView(), "四级全真大模考"));

        // first tap: the courseware is fetched and kept
        QbankStart.clickText(exams, "模考课件");
        List<TextDownBean> kept = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        for (int i = 0; i < 10 && (kept.isEmpty() || kept.get(0).getDownState() != 1); i++) {
            AppLauncher.settle(exams, 1000);
            kept = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        }
        assertEquals("downloaded", 1, kept.get(0).getDownState());
        String path = kept.get(0).getFilepath();
        assertArrayEquals(pdf, FileUtils.readDecrypted(new File(FileUtils.buildAlternatePath(path))));

        // second tap: the downloaded courseware opens in the reader, its first-use tip over it
        Activity reader = QbankStart.clickText(exams, "模考课件");
        assertTrue(String.valueOf(reader), reader instanceof OpenTextActivity);
        assertEquals(path, reader.getIntent().getStringExtra("filePath"));
        assertNotNull(QbankStart.withText(reader.getWindow().getDecorView(), "点击屏幕显示按钮"));
        reader.finish();

        Activity paper = QbankStart.clickText(exams, "立即考试");
        assertTrue(String.valueOf(paper), paper instanceof QbankTypeIntroductionActivity);
    }
}

/*
 * Seeds a paper and an open mock exam whose times all lie ahead of now, then signs a learner in
 * from the main screen. It builds the mock_order deep link with the exam, type and sku extras, and
 * resolves it through the package manager to whichever activity the manifest gives for it. The
 * resolved class name is set on the intent so that AppLauncher starts that activity directly. The
 * page must show the waiting exam; tapping 预约 must then flip the same button to 已预约, show one
 * sign-up and record the learner's appointment in the server.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.mock.view.DraleLorOrderActivity;
import com.evdanix_mock.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OpenMockEndpoints;

/**
 * The sign-up page of a sku's open big mock exam, opened by the outside link (<package>://mock_order with the
 * exam, its type and the sku, as a push or a web page gives it): the exam from the server, and its 预约 signing
 * the learner up.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankBigMockOrderTest {

    @After
    public void tearDown() {
        // Clears the sign-in, since this test signs a learner in.
        SignIn.forget();
    }

    @Test
    public void theLinkShowsTheOpenExamAndSignsTheLearnerUp() throws Exception {
        QbankStart.freshServer();
        stubserver.QbankEndpoints.addPaper("9911", "四级公开大模考试卷", 120);
        // The times are 1 h, 3 h and 4 h after now, so the exam has not begun when the page opens,
        // and the page is expected to read 等待考试.
        long now = System.currentTimeMillis();
        OpenMockEndpoints.addExam(687, 0, 81, "四级公开大模考", "9911", now + 3_600_000L, now + 10_800_000L, now + 14_400_000L);
        Activity main = QbankStart.mainScreen();
        // The returned user id feeds setShared and the appointment key checked at the end.
        int userId = QbankStart.signIn(main, "13800000992", "Lin");
        OpenMockEndpoints.setShared(userId, 81);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getPackageName() + "://mock_order"))
                .putExtra("mockType", 0).putExtra("openMockId", 81).putExtra("skuId", 687);
        // If no activity claims this scheme and host, the lookup yields null and the next line
        // throws.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        link.setClassName(main, target.activityInfo.name);
        // The three-second settle gives the exam fetch time to fill the page before the text
        // checks.
        Activity order = AppLauncher.settle(AppLauncher.start(link), 3000);
        assertTrue(String.valueOf(order), order instanceof DraleLorOrderActivity);
        assertNotNull(QbankStart.withText(order.getWindow().getDecorView(), "四级公开大模考"));
        assertNotNull(QbankStart.withText(order.getWindow().getDecorView(), "等待考试"));

        TextView signUp = order.findViewById(R.id.tv_yuyue);
        assertEquals("预约", String.valueOf(signUp.getText()));
        QbankStart.click(order, R.id.tv_yuyue);
        // The same TextView read before the tap is read again, so the button must change in place
        // rather than be replaced.
        assertEquals("已预约", String.valueOf(signUp.getText()));
        assertNotNull(QbankStart.withText(order.getWindow().getDecorView(), "预约人数   1"));
        // The key is "<userId>:<examId>", for example "5:81" for user 5. The singleton set means
        // exactly one appointment exists.
        assertEquals(java.util.Collections.singleton(userId + ":81"), OpenMockEndpoints.appointments().keySet());
    }
}

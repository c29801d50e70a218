/*
 * Follows a class student from the main screen into a class lesson and on to recite mode. The test
 * seeds the class student, a chapter whose lesson carries recite and one exam point, and that
 * point's two recite entries on the question-bank server, then signs in. It opens the class
 * through AppRouter.openTormeVel with a class-list row built from JSON. On the course screen it
 * waits for 背诵, taps it, and checks that the recite list shows the point's name and an entry count
 * of 2.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.helper.AppRouter;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cyleria.ui_new.course.ClassStudent;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankReciteActivity;
import com.google.gson.Gson;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.ClassHomeEndpoints;
import stubserver.QbankEndpoints;

/**
 * Recite mode from a class lesson as its student reaches it: the class (the class list row's call)
 * shows the lesson's 背诵 entry, which opens the recite list of the lesson's knowledge point, with
 * its entries counted by the question-bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReciteTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void theLessonsReciteEntryListsItsKnowledgePoint() throws Exception {
        QbankStart.freshServer();
        Activity main = QbankStart.mainScreen();
        ClassStudent.seed();
        // examPoints is a JSON string whose id 7001 must match the recite point seeded below;
        // examPointsNum 1 matches its single entry.
        Map<String, Object> lesson = new LinkedHashMap<>(Map.of("courseId", 1301, "courseName", "虚拟语气精讲", "type", 2, "playType", 2,
                "courseIsBuy", true, "recite", 1, "examPoints", "[{\"id\":7001}]", "examPointsNum", 1));
        ClassHomeEndpoints.addChapter(501, 13, "第三章 语法", List.of(lesson));
        QbankEndpoints.addRecitePoint(7001, "虚拟语气");
        // Two entries on point 7001 give the count of 2 later asserted on tv_entry_count.
        QbankEndpoints.addReciteEntry(7001, "If I ___ you, I would go.", Arrays.asList("were"));
        QbankEndpoints.addReciteEntry(7001, "I wish I ___ taller.", Arrays.asList("were"));
        SignIn.oneKey(main, ClassStudent.PHONE);

        // The row carries now as its current time, a start 86,400,000 ms (one day) earlier and a
        // stop 200 days later, which puts the class inside its service period. The L suffix keeps
        // 200 × 86,400,000 = 17,280,000,000 in long range, beyond any int.
        long now = System.currentTimeMillis();
        // the class as the class list's row holds it, in its service period
        ClassListBean row = new Gson().fromJson("{\"classId\":501,\"classStudentId\":77,\"classTypeTitle\":\"四级系统班\",\"classNo\":\"12\",\"skuId\":1"
                + ",\"currentTimeMillis\":" + now + ",\"classStudentStartTime\":" + (now - 86_400_000L) + ",\"classStudentStopTime\":" + (now + 200 * 86_400_000L) + "}", ClassListBean.class);
        AppRouter.openTormeVel(main, row);
        Activity course = AppLauncher.settle(main, 3000);
        View offer = AppLauncher.findOnScreen(main, R.id.close_btn);
        if (course == main && offer != null) { // the class's first entry offers its WeChat group: closed as a person does
            AppLauncher.tap(offer);
            AppRouter.openTormeVel(main, row);
            course = AppLauncher.settle(main, 3000);
        }
        assertTrue(String.valueOf(course), course instanceof CourseActivity);
        View root = course.getWindow().getDecorView();
        // The test idles up to 8000 ms until 背诵 appears rather than tapping at once, because the
        // entry may show only after the course screen has settled.
        assertTrue("the lesson's 背诵 shows", ClassStudent.idleUntil(() -> QbankStart.withText(root, "背诵") != null, 8000));
        Activity recite = QbankStart.clickText(course, "背诵");

        assertTrue(String.valueOf(recite), recite instanceof QbankReciteActivity);
        assertNotNull(QbankStart.withText(recite.getWindow().getDecorView(), "虚拟语气"));
        assertEquals("2", ((TextView) recite.findViewById(R.id.tv_entry_count)).getText().toString());
        assertTrue("the back button shows", recite.findViewById(R.id.action_bar_back).getHeight() > 0);
    }
}

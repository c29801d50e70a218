package com.evdanix.cyleria.ui_new.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.helper.AppRouter;
import app.route.ClassRouter;
import app.route.ParsedUri;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course.view.course.CourseFragment;
import com.evdanix.cyleria.ui_new.course.view.special.SpecialActivity;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.cyleria.ui_new.report.view.LearnReportActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pay.webview.PayWebActivity;
import org.robolectric.android.controller.ActivityController;
import stubserver.ClassHomeEndpoints;
import stubserver.CourseEndpoints;

/**
 * A signed-in student opens a class from the routes that open it: the duia:// class link
 * (ClassRouter toCourseHome) and the class list's row (AppRouter.openTormeVel); the course page
 * shows the class's chapter and its lessons, a lesson's homework and an open
 * appointment; its chapter fragment's jump opens the learning report, which shows for a student
 * without an avatar; a special class shows its services, whose 电子教材 opens the class textbooks.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {
    private Activity home;
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Builds a screen as the system would and keeps it to be destroyed after the test (the top-activity list is static). */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        built.add(c);
        return c.setup().get();
    }

    @Before
    public void setUp() {
        ClassStudent.startApp();
        home = open(Activity.class, null);
        ClassStudent.signIn(home);
    }

    @After
    public void tearDown() {
        for (int k = built.size() - 1; k >= 0; k--) {
            built.get(k).pause().stop().destroy();
        }
        LoginUserInfoHelper.destory();
        TormeVelFrameHelper.destroy(); // drops the class module's callback, as sign-out does
        Fresco.shutDown();
    }

    static Intent nextStarted(Activity from, String className) {
        Intent[] found = new Intent[1];
        ClassStudent.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }

    /** A text view with the text that is on screen and has a size. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                if (shows(((ViewGroup) v).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private CourseActivity openCourse(Intent started) {
        assertNotNull("the course page is started", started);
        assertEquals(501, started.getIntExtra("classId", 0));
        CourseActivity page = open(CourseActivity.class, started);
        View root = page.getWindow().getDecorView();
        assertTrue("the first lesson shows", ClassStudent.idleUntil(() -> shows(root, "听力技巧一"), 8000));
        assertTrue(shows(root, "听力技巧二"));
        assertTrue(shows(root, "第一章 听力"));
        return page;
    }

    @Test
    public void theClassLinkOpensTheClassWithItsChapterAndLessons() throws Exception {
        String info = "{\"classId\":501,\"classStudentId\":77,\"classTypeTitle\":\"四级系统班\",\"classNo\":\"12\",\"courseType\":0,\"skuId\":1}";
        new ClassRouter().dispatch(home, new ParsedUri("duia://cet/toCourseHome?classInfo=" + URLEncoder.encode(info, "UTF-8")));
        openCourse(nextStarted(home, CourseActivity.class.getName()));
    }

    @Test
    public void aSpecialClassLinkOpensItsServicesAndTheClassTextbooks() throws Exception {
        CourseEndpoints.addTextbook(55, Map.of("id", 5001, "title", "综合教程", "chiefEditor", "王编"));
        long now = System.currentTimeMillis();
        // a special class (courseType 1) in its service period, as the class list sends it
        String info = "{\"classId\":502,\"classStudentId\":78,\"classTypeId\":55,\"classTypeTitle\":\"六级专项班\",\"classNo\":\"3\",\"courseType\":1,\"skuId\":1"
                + ",\"currentTimeMillis\":" + now + ",\"classStudentStartTime\":" + (now - 86_400_000L) + ",\"classStudentStopTime\":" + (now + 200 * 86_400_000L) + "}";
        new ClassRouter().dispatch(home, new ParsedUri("duia://cet/toCourseHome?classInfo=" + URLEncoder.encode(info, "UTF-8")));
        Intent started = nextStarted(home, SpecialActivity.class.getName());
        assertNotNull("the special class page is started", started);
        SpecialActivity page = open(SpecialActivity.class, started);
        View root = page.getWindow().getDecorView();
        assertTrue("the class services show", ClassStudent.idleUntil(() -> shows(root, "电子教材"), 8000));
        root.findViewWithTag("电子教材").performClick();
        Intent books = nextStarted(page, TextbookActivity.class.getName());
        assertNotNull("the textbooks are started", books);
        TextbookActivity bookPage = open(TextbookActivity.class, books);
        View bookRoot = bookPage.getWindow().getDecorView();
        assertTrue("the class type's textbook shows", ClassStudent.idleUntil(() -> shows(bookRoot, "综合教程"), 8000));
    }

    @Test
    public void anOpenAppointmentShowsOnTheClassAndOpensTheAppointmentList() {
        ClassHomeEndpoints.setInterview(501, ClassStudent.userId, 1);
        AppRouter.openTormeVel(home, row());
        CourseActivity page = openCourse(nextStarted(home, CourseActivity.class.getName()));
        View root = page.getWindow().getDecorView();
        assertTrue("the appointment entry shows", ClassStudent.idleUntil(() -> shows(root, "预约分班"), 5000));
        page.findViewById(R.id.tv_order_placement).performClick();
        Intent list = nextStarted(page, PayWebActivity.class.getName());
        assertNotNull("the appointment list opens", list);
        assertEquals("30", list.getStringExtra("urlType"));
    }

    @Test
    public void aLessonsHomeworkShowsOnTheClass() {
        Map<String, Object> lesson = new java.util.LinkedHashMap<>(Map.of("courseId", 1201, "courseName", "阅读技巧一", "type", 2,
                "playType", 2, "courseIsBuy", true, "testPaperId", "7001", "homeworkStatus", 1, "doTestPaperStatus", "0"));
        ClassHomeEndpoints.addChapter(503, 12, "第二章 阅读", List.of(lesson));
        ClassListBean row = row();
        row.setClassId(503);
        AppRouter.openTormeVel(home, row);
        Intent started = nextStarted(home, CourseActivity.class.getName());
        assertNotNull(started);
        CourseActivity page = open(CourseActivity.class, started);
        View root = page.getWindow().getDecorView();
        assertTrue("the lesson shows", ClassStudent.idleUntil(() -> shows(root, "阅读技巧一"), 8000));
        assertTrue("its homework shows", shows(root, "作业"));
    }

    private static ClassListBean row() {
        ClassListBean row = new ClassListBean();
        row.setClassId(501);
        row.setClassStudentId(77);
        row.setClassTypeTitle("四级系统班");
        row.setClassNo("12");
        row.setCourseType(0);
        row.setSkuId(1);
        return row;
    }

    @Test
    public void theClassListRowOpensTheClassAndItsLearningReport() {
        AppRouter.openTormeVel(home, row());
        CourseActivity page = openCourse(nextStarted(home, CourseActivity.class.getName()));

        // The report's jump of the page's chapter fragment (its study-progress header, which carries the
        // tap, is left out under CourseActivity).
        CourseFragment chapters = (CourseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        chapters.openLearnReport();
        Intent report = nextStarted(page, LearnReportActivity.class.getName());
        assertNotNull("the learning report is started", report);
        LearnReportActivity reportPage = open(LearnReportActivity.class, report);
        ClassStudent.idleUntil(() -> false, 500);
        assertFalse(reportPage.isFinishing());
    }
}

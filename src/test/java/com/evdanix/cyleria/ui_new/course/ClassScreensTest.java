package com.evdanix.cyleria.ui_new.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.helper.AppRouter;
import app.route.ClassRouter;
import app.route.ParsedUri;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course.view.course.CourseFragment;
import com.evdanix.cyleria.ui_new.course.view.special.SpecialActivity;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.cyleria.ui_new.report.view.LearnReportActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import pay.webview.PayWebActivity;
import stubserver.ClassHomeEndpoints;
import stubserver.CourseEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The app started from the launcher, a student signed in the start command's way (one-key) opens a
 * class from the main screen by the routes that open it: the duia:// class link
 * (ClassRouter toCourseHome) and the class list's row (AppRouter.openTormeVel), the class's WeChat
 * offer on its first entry closed; the course page
 * shows the class's chapter and its lessons, a lesson's homework and an open
 * appointment; its chapter fragment's jump opens the learning report, which shows for a student
 * without an avatar; a special class shows its services, whose 电子教材 opens the class textbooks. The
 * device-check link (com.evdanix.cet://begin_check) checks the phone and 完成 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        main = launch();
        ClassStudent.seed();
        SignIn.oneKey(main, ClassStudent.PHONE);
    }

    /** The launcher, as a first-time user answers it: privacy agreed, placement-test offer closed; the main screen. */
    private static Activity launch() throws Exception {
        Activity a = HomeTiles.mainScreen();
        return a;
    }

    @After
    public void tearDown() {
        SignIn.forget();
        TormeVelFrameHelper.destroy(); // drops the class module's callback, as sign-out does
    }

    /**
     * Takes the class's route from the main screen as its host does; on the class's first entry the
     * WeChat offer shows instead, which is closed as a person does and the route taken again (the app
     * keeps which classes had the offer in its preferences, which outlive a test in this JVM).
     */
    private Activity route(Runnable go) throws Exception {
        go.run();
        Activity a = AppLauncher.settle(main, 2000);
        View close = AppLauncher.findOnScreen(main, R.id.close_btn);
        if (a == main && close != null) {
            AppLauncher.tap(close);
            go.run();
            a = AppLauncher.settle(main, 2000);
        }
        return a;
    }

    private Activity link(String info) throws Exception {
        ParsedUri uri = new ParsedUri("duia://cet/toCourseHome?classInfo=" + URLEncoder.encode(info, "UTF-8"));
        return route(() -> new ClassRouter().dispatch(main, uri));
    }

    private Activity row(ClassListBean bean) throws Exception {
        return route(() -> AppRouter.openTormeVel(main, bean));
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

    private CourseActivity course(Activity page) {
        assertTrue("the course page opens", page instanceof CourseActivity);
        assertEquals(501, page.getIntent().getIntExtra("classId", 0));
        View root = page.getWindow().getDecorView();
        assertTrue("the first lesson shows", ClassStudent.idleUntil(() -> shows(root, "听力技巧一"), 8000));
        assertTrue(shows(root, "听力技巧二"));
        assertTrue(shows(root, "第一章 听力"));
        return (CourseActivity) page;
    }

    @Test
    public void theClassLinkOpensTheClassWithItsChapterAndLessons() throws Exception {
        long now = System.currentTimeMillis();
        course(link("{\"classId\":501,\"classStudentId\":77,\"classTypeTitle\":\"四级系统班\",\"classNo\":\"12\",\"courseType\":0,\"skuId\":1"
                + ",\"currentTimeMillis\":" + now + ",\"classStudentStartTime\":" + (now - 86_400_000L) + ",\"classStudentStopTime\":" + (now + 200 * 86_400_000L) + "}"));
    }

    @Test
    public void aSpecialClassLinkOpensItsServicesAndTheClassTextbooks() throws Exception {
        CourseEndpoints.addTextbook(55, Map.of("id", 5001, "title", "综合教程", "chiefEditor", "王编"));
        long now = System.currentTimeMillis();
        // a special class (courseType 1) in its service period, as the class list sends it
        Activity page = link("{\"classId\":502,\"classStudentId\":78,\"classTypeId\":55,\"classTypeTitle\":\"六级专项班\",\"classNo\":\"3\",\"courseType\":1,\"skuId\":1"
                + ",\"currentTimeMillis\":" + now + ",\"classStudentStartTime\":" + (now - 86_400_000L) + ",\"classStudentStopTime\":" + (now + 200 * 86_400_000L) + "}");
        assertTrue("the special class page opens", page instanceof SpecialActivity);
        View root = page.getWindow().getDecorView();
        assertTrue("the class services show", ClassStudent.idleUntil(() -> shows(root, "电子教材"), 8000));
        AppLauncher.tap(root.findViewWithTag("电子教材"));
        Activity bookPage = AppLauncher.settle(page, 2000);
        assertTrue("the textbooks open", bookPage instanceof TextbookActivity);
        View bookRoot = bookPage.getWindow().getDecorView();
        assertTrue("the class type's textbook shows", ClassStudent.idleUntil(() -> shows(bookRoot, "综合教程"), 8000));
    }

    @Test
    public void anOpenAppointmentShowsOnTheClassAndOpensTheAppointmentList() throws Exception {
        ClassHomeEndpoints.setInterview(501, ClassStudent.userId, 1);
        CourseActivity page = course(row(row()));
        View root = page.getWindow().getDecorView();
        assertTrue("the appointment entry shows", ClassStudent.idleUntil(() -> shows(root, "预约分班"), 5000));
        AppLauncher.tap(page.findViewById(R.id.tv_order_placement));
        Intent list = nextStarted(page, PayWebActivity.class.getName());
        assertNotNull("the appointment list opens", list);
        assertEquals("30", list.getStringExtra("urlType"));
    }

    @Test
    public void theClassShowsItsLessonsAgainAfterTheScreenTurns() throws Exception {
        CourseActivity first = course(row(row()));
        ActivityController<CourseActivity> turned = Robolectric.buildActivity(CourseActivity.class, first.getIntent()).setup();
        course(turned.get());
        turned.recreate();
        course(turned.get());
    }

    @Test
    public void aLessonsHomeworkShowsOnTheClass() throws Exception {
        Map<String, Object> lesson = new java.util.LinkedHashMap<>(Map.of("courseId", 1201, "courseName", "阅读技巧一", "type", 2,
                "playType", 2, "courseIsBuy", true, "testPaperId", "7001", "homeworkStatus", 1, "doTestPaperStatus", "0"));
        ClassHomeEndpoints.addChapter(503, 12, "第二章 阅读", List.of(lesson));
        ClassListBean bean = row();
        bean.setClassId(503);
        Activity page = row(bean);
        assertTrue("the course page opens", page instanceof CourseActivity);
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
        // in its service period, as the class list sends it
        long now = System.currentTimeMillis();
        row.setCurrentTimeMillis(now);
        row.setClassStudentStartTime(now - 86_400_000L);
        row.setClassStudentStopTime(now + 200 * 86_400_000L);
        return row;
    }

    @Test
    public void theDeviceCheckLinkChecksThePhone() throws Exception {
        // a phone with a camera whose microphone the app may not use
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("com.evdanix.cet://begin_check")));
        Activity begin = HomeTiles.follow(main);
        AppLauncher.tap(begin.findViewById(R.id.tv_start_check));
        Activity check = AppLauncher.settle(begin, 500);
        View root = check.getWindow().getDecorView();
        for (String result : new String[]{"网络：正常", "摄像头：正常", "麦克风：异常"}) {
            assertTrue(result, shows(root, result));
        }
        HomeTiles.tap(HomeTiles.withText(root, "完成"));
        assertTrue("完成 closes the check", begin.isFinishing() && check.isFinishing());
    }

    @Test
    public void theClassListRowOpensTheClassAndItsLearningReport() throws Exception {
        CourseActivity page = course(row(row()));

        // The report's jump of the page's chapter fragment (its study-progress header, which carries the
        // tap, is left out under CourseActivity).
        CourseFragment chapters = (CourseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        chapters.openLearnReport();
        Activity reportPage = AppLauncher.settle(page, 500);
        assertTrue("the learning report opens", reportPage instanceof LearnReportActivity);
        assertFalse(reportPage.isFinishing());
    }
}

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
import com.evdanix.cyleria.ui_new.report.view.LearnReportActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.net.URLEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in student opens a class from the routes that open it: the duia:// class link
 * (ClassRouter toCourseHome) and the class list's row (AppRouter.openTormeVel); the course page
 * shows the class's chapter and its lessons, and its chapter fragment's jump opens the learning
 * report, which shows for a student without an avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {
    private Activity home;

    @Before
    public void setUp() {
        ClassStudent.startApp();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassStudent.signIn(home);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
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
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, started).setup().get();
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
    public void theClassListRowOpensTheClassAndItsLearningReport() {
        ClassListBean row = new ClassListBean();
        row.setClassId(501);
        row.setClassStudentId(77);
        row.setClassTypeTitle("四级系统班");
        row.setClassNo("12");
        row.setCourseType(0);
        row.setSkuId(1);
        AppRouter.openTormeVel(home, row);
        CourseActivity page = openCourse(nextStarted(home, CourseActivity.class.getName()));

        // The report's jump of the page's chapter fragment (its study-progress header, which carries the
        // tap, is left out under CourseActivity).
        CourseFragment chapters = (CourseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        chapters.openLearnReport();
        Intent report = nextStarted(page, LearnReportActivity.class.getName());
        assertNotNull("the learning report is started", report);
        LearnReportActivity reportPage = Robolectric.buildActivity(LearnReportActivity.class, report).setup().get();
        ClassStudent.idleUntil(() -> false, 500);
        assertFalse(reportPage.isFinishing());
    }
}

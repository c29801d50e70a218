/*
 * Tests the pass-guarantee page's Flutter bridge in Robolectric. Each test opens BaoXianActivity
 * with fixed class extras and a ClassListBean, then acts as the Flutter side by dispatching
 * encoded calls on bxChannel through the page's Dart executor. call returns the decoded answer,
 * and nextWithScheme searches the activities the page started for one with a given scheme. The
 * stub class server decides replays: lesson 777 with class student 34 in class type 55 leads to a
 * "landvideo" screen, while lesson 0, or a student in class type 66, leads to none.
 */
package com.evdanix.cyleria.ui_new.course_home;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ClassEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The pass-guarantee (insurance) page: its Flutter side asks the native side over the
 * com.evdanix.baoxian/bxChannel channel for the class it was opened for, and to open a guaranteed
 * lesson's replay, which the class server's lesson info decides.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoXianActivityTest {
    /**
     * Set in setUp and used by open to build the page's intent.
     */
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    /**
     * Builds the page with fixed ids (class 12, class student 34, insure 5, period 6, classType 2)
     * and the given bean under classListBean. In the first test the expected classTypeId is 55,
     * which matches the bean and not the classType extra of 2.
     */
    private BaoXianActivity open(ClassListBean bean) {
        Intent intent = new Intent(app, BaoXianActivity.class)
                .putExtra("classId", 12).putExtra("classStudentId", 34).putExtra("skuId", 1)
                .putExtra("insureId", 5).putExtra("periodId", 6).putExtra("classType", 2)
                .putExtra("claimStatus", 1).putExtra("classListBean", bean);
        return Robolectric.buildActivity(BaoXianActivity.class, intent).setup().get();
    }

    /** The page's Flutter side calling the native side over the insurance channel; returns the answer. */
    private static Object call(BaoXianActivity page, String method, String args) {
        // The call is sent as a two-element list, method name first and argument string second,
        // encoded with Flutter's standard message codec.
        StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
        AtomicReference<Object> answer = new AtomicReference<>();
        page.getFlutterEngine().getDartExecutor().dispatchMessage("com.evdanix.baoxian/bxChannel",
                codec.encodeMessage(Arrays.asList(method, args)), reply -> {
                    // A null reply leaves the answer null. Otherwise the reply is decoded as a
                    // list, and its first element is taken as the answer.
                    if (reply != null) {
                        answer.set(((List<?>) codec.decodeMessage(reply)).get(0));
                    }
                });
        // Runs the work the handler posted to the main thread. If the reply comes after this, null
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get();
    }

    /** The next screen the page opened with the given scheme, or null. */
    private static Intent nextWithScheme(BaoXianActivity page, String scheme) {
        // Each getNextStartedActivity call removes the intent it returns. Intents with other
        // schemes are therefore dropped while searching, and a null return ends the loop.
        for (Intent i = shadowOf(page).getNextStartedActivity(); i != null; i = shadowOf(page).getNextStartedActivity()) {
            if (i.getData() != null && scheme.equals(i.getData().getScheme())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Builds a bean for class 12 and student 34 with the given class type id, matching the extras
     * that open puts in the intent.
     */
    private static ClassListBean classOf(int classTypeId) {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(12);
        bean.setClassStudentId(34);
        bean.setClassTypeId(classTypeId);
        bean.setClassTypeTitle("CET-4 guaranteed class");
        bean.setSkuId(1);
        return bean;
    }

    @Test
    public void replayOfAGuaranteedLessonOpensTheVideoThatTheServerNames() throws Exception {
        // Lesson info for class course 777 in class type 55. Lecture 9001 and the lecture name are
        // what the video intent is expected to carry.
        Map<String, Object> info = new HashMap<>();
        info.put("type", 1);
        info.put("playType", 2);
        info.put("courseLectureId", "9001");
        info.put("scheduleChapterName", "Reading");
        info.put("scheduleLectureName", "Skimming and scanning");
        ClassEndpoints.addCourse(777L, 55, info);
        // Puts student 34 in class type 55, the same type the page is opened for.
        ClassEndpoints.addClassStudent(34, 55, 0);

        BaoXianActivity page = open(classOf(55));
        JsonObject init = JsonParser.parseString((String) call(page, "initBaoxianInfo", null)).getAsJsonObject();
        assertEquals(12, init.get("classId").getAsInt());
        assertEquals(34, init.get("classStudentId").getAsInt());
        assertEquals(5, init.get("insureId").getAsInt());
        assertEquals(55, init.get("classTypeId").getAsInt());

        // The replay is resolved through the server, so the intent is polled for. compareAndSet
        // keeps the first match, because nextWithScheme has already removed it from the queue.
        call(page, "jumpPlayback", "{\"classCourseId\":777}");
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.compareAndSet(null, nextWithScheme(page, "landvideo"));
            return next.get() != null;
        });
        assertNotNull(next.get());
        assertEquals("landvideo", next.get().getData().getScheme());
        assertEquals(777, next.get().getIntExtra("courseId", 0));
        assertEquals("9001", next.get().getStringExtra("lectureId"));
        assertEquals("Skimming and scanning", next.get().getStringExtra("courseName"));

        // exitflutter is expected to leave the page finishing.
        call(page, "exitflutter", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void replayIsRefusedWithoutALessonOrForAnotherClassesStudent() throws Exception {
        Map<String, Object> info = new HashMap<>();
        // Only the play type is stored, with no lesson type and no lecture id.
        info.put("playType", 2);
        ClassEndpoints.addCourse(777L, 55, info);
        // The student belongs to class type 66, while the page is opened for 55.
        ClassEndpoints.addClassStudent(34, 66, 0);

        BaoXianActivity page = open(classOf(55));
        // classCourseId 0 names no lesson.
        call(page, "jumpPlayback", "{\"classCourseId\":0}");
        call(page, "jumpPlayback", "{\"classCourseId\":777}");
        // A refusal produces no intent to wait for. The test therefore waits a fixed half second
        // for any server answer, then idles the main looper so that a late start would still be
        // recorded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextWithScheme(page, "landvideo"));
    }
}

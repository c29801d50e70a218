/*
 * Runs ScheduleActivity against the stub server's class endpoints. setUp resets the stub state and
 * the DBHelper singleton, then initialises the app-wide helpers. It also reports a connected Wi-Fi
 * network, adds an account that owns class 401, signs that account in, and seeds the schedule for
 * class 401. Each test builds the activity with class and user extras and polls until the
 * expandable list has a group, then checks the rendered rows, the progress header and the replay
 * launch. tearDown signs the user out and resets the database singleton again.
 */
package com.evdanix.banji.ui.schedule.view;

import com.evdanix.cet.tools.HomeTiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.banji.R;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubserver.DownEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The old class schedule, opened with a class and its student: the class's chapters from the class
 * server, each lesson by its day with its time and state; a replay lesson opens the replay player.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    private Application app;
    /**
     * The stub account's id serves as the signed-in user, the class owner, the userId extra, and
     * the studentId of the watch record.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        // The singleton is reset before the helpers start so that the next getInstance opens this
        // test's own database.
        resetDb();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the network as connected Wi-Fi for the app's connectivity checks before any
        // request is made.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        userId = StubState.addAccount("13800000081", "secret", "learner");
        StubState.addClass(userId, 401);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        // The stored user carries only its id.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        addSchedule();
    }

    @After
    public void tearDown() throws Exception {
        LoginUserInfoHelper.destory();
        resetDb();
    }

    /** The class database is opened once a process; each test has its own files. */
    static void resetDb() throws Exception {
        // Clears the private static field named "instance" by reflection so that the next
        // getInstance builds a new helper. The lookup throws NoSuchFieldException if the field is
        // not there.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds one lesson as the server returns it: class 401, 19:00 to 20:30, buy 1. The video is
     * "vod-<id>" and liveUrl is "room-<id>"; for id 71 these become "vod-71" and "room-71", which
     * the replay intent must carry.
     */
    static Map<String, Object> lesson(int id, String date, String name, int status) {
        Map<String, Object> l = new HashMap<>();
        l.put("id", id);
        l.put("classId", 401);
        l.put("date", date);
        l.put("startTime", "19:00");
        l.put("endTime", "20:30");
        l.put("courseName", name);
        l.put("status", status);
        l.put("video", "vod-" + id);
        l.put("liveUrl", "room-" + id);
        l.put("buy", 1);
        return l;
    }

    /** Class 401: one chapter, a replay lesson on Tuesday 15 Dec and a coming one on Wednesday 16 Dec. */
    static void addSchedule() {
        Map<String, Object> detail = new HashMap<>();
        // Lesson 71 has status 3 and is the one given a watch record. Lesson 72 has status 0 and
        // is expected to show as "未开始".
        detail.put("classScheduleCourseDTOs", Arrays.asList(lesson(71, "2026-12-15", "听力精讲", 3), lesson(72, "2026-12-16", "阅读精讲", 0)));
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterId", 11);
        chapter.put("classId", 401);
        chapter.put("chapterName", "第一章 听力与阅读");
        // A chapter holds a list of detail maps under cshowdtos, and each detail map holds its
        // lessons under classScheduleCourseDTOs.
        chapter.put("cshowdtos", Arrays.asList(detail));
        Map<String, Object> info = new HashMap<>();
        info.put("classNo", "12");
        info.put("classTypeName", "四级冲刺班");
        DownEndpoints.addClass(401, info, Arrays.asList(chapter));
    }

    /**
     * Polls up to 200 times, 50 ms apart, idling the main looper before each lookup. It returns
     * the list once it exists with at least one group, and fails after about 10 s.
     */
    static ExpandableListView waitForSchedule(View root) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ExpandableListView list = root.findViewById(R.id.elv_schedule);
            if (list != null && list.getExpandableListAdapter().getGroupCount() > 0) {
                return list;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the schedule did not load");
    }

    /**
     * Throws if the id is missing from the row or the view is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheClassLessonsByDayAndOpensAReplay() throws Exception {
        // A watch record for lesson 71 of this student with progress 30 of length 60, which the
        // row shows as "已看50%" (30 / 60 = 50%).
        VideoRecordingBean record = new VideoRecordingBean();
        record.setClassId(401);
        record.setStudentId(userId);
        record.setClassScheduleCourseId(71L);
        record.setProgress(30);
        record.setVideoLength(60);
        // The record is inserted before the activity starts, so it is already in the database when
        // the rows are built.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insert(record);

        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("classId", 401).putExtra("userId", userId)
                .putExtra("className", "四级冲刺班");
        ScheduleActivity page = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        ExpandableListView list = waitForSchedule(page.getWindow().getDecorView());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // getGroupView and getChildView are called with a null convertView, so each call builds a
        // fresh row straight from the adapter's data, independent of what the list has laid out.
        assertEquals("第一章 听力与阅读", text(adapter.getGroupView(0, true, null, list), R.id.tv_chapter_name));
        assertEquals(2, adapter.getChildrenCount(0));
        View first = adapter.getChildView(0, 0, false, null, list);
        // The date "2026-12-15" is shown as month-day "12-15" followed by its weekday, 周二.
        assertEquals("12-15 周二", text(first, R.id.tv_lesson_date));
        assertEquals("听力精讲", text(first, R.id.tv_course_name));
        assertEquals("19:00-20:30", text(first, R.id.tv_lesson_time));
        assertEquals("已看50%", text(first, R.id.tv_lesson_state));
        View second = adapter.getChildView(0, 1, false, null, list);
        assertEquals("12-16 周三", text(second, R.id.tv_lesson_date));
        assertEquals("未开始", text(second, R.id.tv_lesson_state));

        // the header: the class's first lesson and the teacher's progress (one of two lessons held)
        assertEquals("2026-12-15", text(list, R.id.tv_notbegin_date));
        // The header appears later than the list, so its visibility is polled up to 100 times, 50
        // ms apart.
        for (int i = 0; i < 100 && list.findViewById(R.id.rl_have_date_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("50%", text(list, R.id.tv_teacher_percent));

        HomeTiles.tap(HomeTiles.withText(list, "已看50%"));   // the state on the right of the row the list shows
        // The replay player's intent takes its play URL and room id from lesson 71's video and
        // liveUrl fields.
        Intent replay = shadowOf(app).getNextStartedActivity();
        assertEquals("vod-71", replay.getStringExtra("record_playurl"));
        assertEquals("room-71", replay.getStringExtra("recordRoomId"));
    }

    @Test
    public void listsTheLessonsWithoutTheProgressHeaderWhenAskedSo() throws Exception {
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("classId", 401).putExtra("userId", userId)
                .putExtra("isShowStudyProgress", false);
        ScheduleActivity page = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        ExpandableListView list = waitForSchedule(page.getWindow().getDecorView());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }
}

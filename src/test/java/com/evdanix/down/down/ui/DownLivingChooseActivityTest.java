/*
 * Drives the replay chooser under Robolectric against a local stub server and the app database.
 * setUp starts the stub, enrolls a new account in class 301, stores that class locally, logs the
 * account in and reports Wi-Fi. Each test then opens the generated activity with class 301 as the
 * CLASSID extra. The first test gives the stub one chapter holding a bought lesson and an unbought
 * one, waits for the load, and checks that only the bought lesson is listed and that tapping it
 * queues a DownLivingInfo row. The second removes the network and checks that the list is built
 * from chapters and lessons saved in the database.
 */
package com.evdanix.down.down.ui;

import com.evdanix.cet.tools.HomeTiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.classes.Lesson;
import com.lidroid.xutils.db.sqlite.Selector;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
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
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.DownEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The replay download chooser, opened as the class's download screen opens it (classId): the class's
 * bought lessons with a replay, from the class server, by chapter; on Wi-Fi a tap queues the download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLivingChooseActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stub is started first and then reset, so accounts and classes added by an earlier
        // test are cleared; each test adds what it needs again.
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh Application, so the app-wide helpers are pointed at
        // this test's instance every time.
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        // The chooser looks at the active network, so Wi-Fi is the default here; the offline test
        // replaces it with null.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Id 301 is the class used everywhere else in this test: in the stub enrollment, in the
        // lesson maps and in the CLASSID extra.
        Classes classes = new Classes();
        classes.setId(301);
        classes.setScheduleName("四级冲刺班");
        DbManagerProvider.getDbUtils().saveOrUpdate(classes);
        // The id returned by the stub becomes the logged-in user's id, which ties the local login
        // to the enrolled account; only the id is filled in on the user entity.
        int userId = StubState.addAccount("13800000072", "secret", "learner");
        StubState.addClass(userId, 301);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // Clears the logged-in user, so the next test starts logged out.
        LoginUserInfoHelper.destory();
    }

    /**
     * Builds one lesson in the map shape the stub serves. classId 301 and chapterId 11 are fixed
     * to match the chapter built in the test, and buy 1 marks a bought lesson, 0 an unbought one.
     */
    private static Map<String, Object> lesson(int order, String name, String video, int buy) {
        Map<String, Object> l = new HashMap<>();
        l.put("classId", 301);
        l.put("chapterId", 11);
        l.put("courseOrder", order);
        l.put("courseName", name);
        l.put("video", video);
        l.put("buy", buy);
        return l;
    }

    @Test
    public void aTapQueuesTheLessonReplay() throws Exception {
        // Nesting the stub expects: each chapter has a cshowdtos list, each entry has a
        // classScheduleCourseDTOs list of lessons. Here that is one chapter with one entry holding
        // lesson 1 (vod-2, bought) and lesson 2 (vod-3, not bought).
        Map<String, Object> detail = new HashMap<>();
        detail.put("classScheduleCourseDTOs", Arrays.asList(lesson(1, "听力第一讲", "vod-2", 1), lesson(2, "听力第二讲", "vod-3", 0)));
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterId", 11);
        chapter.put("classId", 301);
        chapter.put("chapterName", "听力");
        chapter.put("cshowdtos", Arrays.asList(detail));
        DownEndpoints.addClass(301, new HashMap<String, Object>(), Arrays.asList(chapter));

        // The extra key is the generated CLASSID constant, the same key the detail screen's test
        // reads back from the chooser intent.
        Intent intent = new Intent(app, DownLivingChooseActivity_.class).putExtra(DownLivingChooseActivity_.CLASSID, 301);
        DownLivingChooseActivity_ activity = Robolectric.buildActivity(DownLivingChooseActivity_.class, intent).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);
        // The list fills asynchronously. The loop sleeps 50 ms and drains the main looper up to
        // 100 times, about 5 s, and stops as soon as a row appears.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One adapter row per chapter; the single chapter 11 gives a count of 1.
        assertEquals(1, list.getAdapter().getCount());
        // Each chapter row holds its own ListView of lessons, so the lesson count is read from the
        // inner adapter.
        ListView lessons = list.getAdapter().getView(0, null, list.getWrappedList()).findViewById(R.id.chapter_lecture_lv);
        // One lesson, not two: lesson 2 has buy 0 and is expected to be left out.
        assertEquals(1, lessons.getAdapter().getCount());
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("听力第一讲", ((TextView) row.findViewById(R.id.frag_lecture_title)).getText().toString());

        // The tap goes to the row found by its visible title, the way a user would reach it.
        HomeTiles.tap(HomeTiles.withText(list, "听力第一讲"));   // the lesson's row as the list shows it

        assertEquals("已加入缓存队列", ShadowToast.getTextOfLatestToast());
        // The queued record is looked up by vodId vod-2, the video of the bought lesson, and its
        // toBeDown flag must be set.
        DownLivingInfo queued = DbManagerProvider.getDbUtils().findFirst(Selector.from(DownLivingInfo.class).where("vodId", "=", "vod-2"));
        assertTrue(queued.isToBeDown());
    }

    @Test
    public void withoutNetworkTheStoredLessonsShowUnderTheirChapters() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the chooser has no server to ask, so its rows must come from the
        // database.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, DownLivingChooseActivity_.class).putExtra(DownLivingChooseActivity_.CLASSID, 301);
        // A first opening, before anything is stored, shows zero rows. It is finished so that the
        // second instance is the only one left open.
        DownLivingChooseActivity_ empty = Robolectric.buildActivity(DownLivingChooseActivity_.class, intent).setup().get();
        assertEquals(0, ((StickyListHeadersListView) empty.findViewById(R.id.downchoose_lv)).getAdapter().getCount());   // nothing stored yet
        empty.finish();

        // Stores chapters 11 and 12, each with one lesson whose courseId equals the chapter id.
        // For example, c = 12 gives chapter 阅读 with lesson vod-12.
        for (int c = 11; c <= 12; c++) {
            ClassChapter chapter = new ClassChapter();
            chapter.setChapterId(c);
            chapter.setClassId(301);
            chapter.setChapterName(c == 11 ? "听力" : "阅读");
            DbManagerProvider.getDbUtils().saveOrUpdate(chapter);
            Lesson lesson = new Lesson();
            lesson.setClassId(301);
            lesson.setChapterId(c);
            lesson.setCourseId(c);
            lesson.setCourseName(c == 11 ? "听力第一讲" : "阅读第一讲");
            lesson.setVideo("vod-" + c);
            lesson.setVedioUrl("vod-" + c);
            DbManagerProvider.getDbUtils().save(lesson);
        }
        // Opens a fresh instance that now finds the stored chapters; idling the looper runs any
        // work it posted.
        DownLivingChooseActivity_ activity = Robolectric.buildActivity(DownLivingChooseActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is expected to be chapter 12, so its single lesson must be 阅读第一讲.
        ListView lessons = list.getAdapter().getView(1, null, list.getWrappedList()).findViewById(R.id.chapter_lecture_lv);
        assertEquals(1, lessons.getAdapter().getCount());
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("阅读第一讲", ((TextView) row.findViewById(R.id.frag_lecture_title)).getText().toString());
    }
}

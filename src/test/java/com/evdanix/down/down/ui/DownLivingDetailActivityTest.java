/*
 * Exercises the downloaded-replay screen for class 301 against the local database and the stub
 * server. setUp stores the class, one chapter, one lesson and a finished DownLivingInfo whose play
 * path is a real empty file, which gives the screen one completed replay. One test enters edit
 * mode, selects all and deletes, then checks that the list, the download manager and the database
 * have all lost the record. The other two log in a student enrolled on the stub and tap the first
 * row of the wrapped list. They poll until a chooser start shows up, once with the class stored
 * locally and once with it deleted.
 */
package com.evdanix.down.down.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.classes.Lesson;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.DownEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * A class's downloaded replays, opened as My downloads opens it (classId, down_skuId): its chapters and
 * lessons, the edit mode that deletes the chosen ones, and the header that leads a student of the class
 * to the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLivingDetailActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        Classes classes = new Classes();
        classes.setId(301);
        classes.setScheduleName("四级冲刺班");
        DbManagerProvider.getDbUtils().saveOrUpdate(classes);
        ClassChapter chapter = new ClassChapter();
        chapter.setChapterId(11);
        chapter.setClassId(301);
        chapter.setChapterName("听力");
        DbManagerProvider.getDbUtils().saveOrUpdate(chapter);
        Lesson lesson = new Lesson();
        lesson.setClassId(301);
        lesson.setChapterId(11);
        lesson.setVideo("vod-1");
        lesson.setCourseName("听力第一讲");
        lesson.setCourseOrder(1);
        DbManagerProvider.getDbUtils().saveOrUpdate(lesson);
        // mkdirs comes first because createNewFile does not create missing parent directories. The
        // stored play path then names a file that exists on disk.
        File replay = new File(app.getFilesDir(), "vodcache/0/vod-1_finish/record.xml");
        replay.getParentFile().mkdirs();
        replay.createNewFile();
        // vodId vod-1 matches the stored lesson's video, and classId 301 and chapterId 11 match
        // the stored class and chapter. DOWN_FINISH marks the replay as complete.
        DownLivingInfo living = new DownLivingInfo();
        living.setClassId(301);
        living.setChapterId(11);
        living.setVodId("vod-1");
        living.setTitle("听力第一讲");
        living.setPlayUrl(replay.getPath());
        living.setDownState(DownLivingManager.DOWN_FINISH);
        DbManagerProvider.getDbUtils().saveOrUpdate(living);
    }

    @After
    public void tearDown() {
        // Clears the login that two of the tests set, so it does not carry into later tests.
        LoginUserInfoHelper.destory();
    }

    private DownLivingDetailActivity_ open() {
        // The extras are down_skuId 1 and classId 301. The My downloads test checks for the same
        // classId key on the intent it starts.
        Intent intent = new Intent(app, DownLivingDetailActivity_.class).putExtra("down_skuId", 1).putExtra("classId", 301);
        return Robolectric.buildActivity(DownLivingDetailActivity_.class, intent).setup().get();
    }

    /**
     * Returns the first lesson view inside the first chapter row. The inner list here is
     * chapter_lv, not the chooser's chapter_lecture_lv.
     */
    private static View lessonRow(StickyListHeadersListView list) {
        View chapterRow = list.getAdapter().getView(0, null, list.getWrappedList());
        ListView lessons = chapterRow.findViewById(R.id.chapter_lv);
        return lessons.getAdapter().getView(0, null, lessons);
    }

    @Test
    public void theChosenReplaysAreDeleted() throws Exception {
        DownLivingDetailActivity_ activity = open();
        // The record is fetched before deleting so its database id is still known for the last
        // assertion; once deleted, this lookup returns null.
        DownLivingInfo shown = DownLoadService.getDownlivingManager(app).getDownLivingInfo("vod-1");
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("听力第一讲", ((TextView) lessonRow(list).findViewById(R.id.frag_lecture_title)).getText().toString());

        // The order matters: view_right enters edit mode, select-all marks every replay, and only
        // then does delete have something chosen.
        AppLauncher.tap(activity.findViewById(R.id.view_right));
        AppLauncher.tap(activity.findViewById(R.id.cacha_action_all_choose));
        AppLauncher.tap(activity.findViewById(R.id.cacha_action_delete));

        // The deletion is checked three ways: the list is empty, the manager no longer knows
        // vod-1, and the row with the saved id is gone from the database.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(DownLoadService.getDownlivingManager(app).getDownLivingInfo("vod-1"));
        assertNull(DbManagerProvider.getDbUtils().findById(DownLivingInfo.class, shown.getId()));
    }

    @Test
    public void theHeaderOpensTheChooserForAStudentOfTheClass() throws Exception {
        // The header is expected to lead only a student of the class to the chooser, so the
        // account is enrolled in 301 on the stub and logged in before the screen opens.
        int userId = StubState.addAccount("13800000071", "secret", "learner");
        StubState.addClass(userId, 301);
        // The stub class has empty details and no chapters; this test only checks that the chooser
        // is started.
        DownEndpoints.addClass(301, new HashMap<String, Object>(), new ArrayList<>());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        DownLivingDetailActivity_ activity = open();
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);

        ListView wrapped = list.getWrappedList();
        // Position 0 of the wrapped list is the header the tap goes to.
        AppLauncher.tap(wrapped.getAdapter().getView(0, null, wrapped));

        // The chooser starts asynchronously, so the loop sleeps and idles up to 100 times. Each
        // pass drains every started intent and keeps only the one aimed at
        // DownLivingChooseActivity_.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                if (DownLivingChooseActivity_.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        assertNotNull(started);
        // The chooser must receive class 301 under its CLASSID key; 0 is the value returned when
        // the extra is missing.
        assertEquals(301, started.getIntExtra(DownLivingChooseActivity_.CLASSID, 0));
    }

    @Test
    public void theHeaderOpensTheChooserWhenTheClassIsNotStoredOnThePhone() throws Exception {
        int userId = StubState.addAccount("13800000072", "secret", "learner");
        StubState.addClass(userId, 301);
        DownEndpoints.addClass(301, new HashMap<String, Object>(), new ArrayList<>());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Removing the locally stored class row checks that the header still reaches the chooser
        // without it.
        DbManagerProvider.getDbUtils().delete(DbManagerProvider.getDbUtils().findById(Classes.class, 301));
        DownLivingDetailActivity_ activity = open();
        ListView wrapped = ((StickyListHeadersListView) activity.findViewById(R.id.downchoose_lv)).getWrappedList();

        AppLauncher.tap(wrapped.getAdapter().getView(0, null, wrapped));

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                if (DownLivingChooseActivity_.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        assertNotNull(started);
    }
}

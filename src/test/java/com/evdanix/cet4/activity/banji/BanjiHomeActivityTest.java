/*
 * Opens BanjiHomeActivity against a local stub server whose state each test resets. The server
 * holds a signed-in user enrolled in class 401, whose schedule has one chapter with one lesson.
 * Network, the login helper and Fresco are set up in setUp because the screen loads the class and
 * its schedule when it opens. The tests therefore poll with waitFor until the asynchronous results
 * reach the views. The DBHelper singleton is cleared before and after each test so no test reuses
 * one made for another.
 */
package com.evdanix.cet4.activity.banji;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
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
import org.robolectric.shadows.ShadowToast;
import stubserver.DownEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The cet4 class home, opened with a sku and a class: it finds the class among the user's classes and
 * shows its schedule; a class the user is not in closes it; the butler says when the class has no service.
 */
@RunWith(RobolectricTestRunner.class)
public class BanjiHomeActivityTest {
    private Application app;
    /**
     * The account id the stub server hands out; it ties the enrolment and the signed-in user
     * together.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Resetting the stub state keeps accounts and classes from earlier tests out of this one.
        StubState.reset();
        resetDb();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        Fresco.initialize(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity service reports a connected Wi-Fi network, for any code on the screen
        // that checks for a connection first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // addAccount returns the new account's id, which is then enrolled in class 401 and set as
        // the logged-in user.
        userId = StubState.addAccount("13800000082", "secret", "learner");
        StubState.addClass(userId, 401);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("learner");
        LoginUserInfoHelper.getInstance().setUserInfo(user);

        // The lesson nests in a detail under classScheduleCourseDTOs, and the detail nests in a
        // chapter under cshowdtos. The first test reads the chapter back as group 0 and the lesson
        // as child 0 of that group.
        Map<String, Object> lesson = new HashMap<>();
        lesson.put("id", 71);
        lesson.put("date", "2026-12-15");
        lesson.put("startTime", "19:00");
        lesson.put("endTime", "20:30");
        lesson.put("courseName", "听力精讲");
        Map<String, Object> detail = new HashMap<>();
        detail.put("classScheduleCourseDTOs", Arrays.asList(lesson));
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterId", 11);
        chapter.put("chapterName", "第一章 听力");
        chapter.put("cshowdtos", Arrays.asList(detail));
        Map<String, Object> info = new HashMap<>();
        info.put("classNo", "12");
        info.put("classTypeName", "四级冲刺班");
        // Class info and chapters are served for id 401 only, the class the user is enrolled in.
        DownEndpoints.addClass(401, info, Arrays.asList(chapter));
    }

    @After
    public void tearDown() throws Exception {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
        resetDb();
    }

    /**
     * Sets the private static DBHelper field instance to null by reflection, dropping any helper
     * left by an earlier test; it runs both before and after each test.
     */
    static void resetDb() throws Exception {
        Field instance = com.evdanix.cyleria.hepler.DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Every screen opens for sku 4; only the class id varies between tests.
     */
    private BanjiHomeActivity open(int classesId) {
        Intent intent = new Intent(app, BanjiHomeActivity.class).putExtra("skuId", 4).putExtra("skuName", "英语四级")
                .putExtra("classesId", classesId);
        return Robolectric.buildActivity(BanjiHomeActivity.class, intent).setup().get();
    }

    private static ExpandableListView schedule(BanjiHomeActivity home) {
        return home.findViewById(com.evdanix.banji.R.id.elv_schedule);
    }

    @Test
    public void showsTheClassScheduleAndSaysWhenItHasNoService() throws Exception {
        // A password is set on the logged-in user so that the check below can show it is not
        // passed to the schedule fragment as userPWD.
        LoginUserInfoHelper.getInstance().getUserInfo().setPassword("secret");
        BanjiHomeActivity home = open(401);
        // The schedule is filled asynchronously, so the test waits until the list exists and has
        // at least one group.
        waitFor(() -> schedule(home) != null && schedule(home).getExpandableListAdapter().getGroupCount() > 0);

        CourseFragment fragment = (CourseFragment) home.getSupportFragmentManager().findFragmentById(R.id.vp_class_down);
        assertEquals(401, fragment.getArguments().getInt("classId"));
        assertFalse(fragment.getArguments().containsKey("userPWD"));
        ExpandableListView list = schedule(home);
        assertEquals("第一章 听力", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
                .findViewById(com.evdanix.banji.R.id.tv_chapter_name)).getText().toString());
        assertEquals("听力精讲", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(com.evdanix.banji.R.id.tv_course_name)).getText().toString());

        // The butler icon is tapped only after zhichiInfo has arrived, so the tap is handled with
        // the loaded data.
        waitFor(() -> home.zhichiInfo != null);
        AppLauncher.tap(home.findViewById(R.id.iv_guanjia));
        // For this class the butler answers with the no-service toast.
        assertEquals("暂未开通咨询功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassTheUserIsNotInClosesTheHome() throws Exception {
        // 999 is not among the user's classes on the stub server, which knows only class 401.
        BanjiHomeActivity home = open(999);
        // Closing and the toast both follow an asynchronous lookup, so the test waits for both
        // before asserting them.
        waitFor(() -> home.isFinishing() && ShadowToast.showedToast("班级加载失败"));
        assertTrue(home.isFinishing());
        assertTrue(ShadowToast.showedToast("班级加载失败"));
    }
}

/*
 * Drives the running app under Robolectric against stub endpoints. It signs in, seeds a course
 * with one lecture, a served video file, the player's function menu and a Wi-Fi connection. It
 * then goes from the player's download popup, through the Me tab, into the offline cache screens
 * and back. AppLauncher.tap acts as a user's tap, and each settle call lets pending work run and
 * returns the activity then in front, which the test casts to the screen it expects. The one
 * downloaded file on disk is the state that the download, play and delete steps all share.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.AppRouter;
import app.live.SignedInStart;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evdanix.video.cache.NewHasCacheActivity;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubserver.GuideEndpoints;
import stubserver.StubState;
import stubserver.VideoConfigEndpoints;
import stubserver.VideoEndpoints;

/**
 * 'Choose and download course videos' from the player's more menu (its functions from
 * video/getCourseConfigs): a signed-in user downloads a lesson, and the Me tab's 缓存 row lists the
 * course in the offline cache centre, whose row opens the downloaded lesson; a tap on it plays the stored file. In the
 * cached lessons, the delete prompt's cancel keeps a marked lesson and its confirm deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoDownloadTest {

    /**
     * Runs after each test, including a failed one, to undo the sign-in the test made.
     */
    @After
    public void tearDown() {
        SignIn.forget();
    }

    /**
     * Opens the player's more menu through fl_more, which the application reports as its latest
     * popup window. It requires the first row of the function list to read 下载, and the assertion
     * stops the test if it does not, before that row is tapped.
     */
    private static void tapDownloadInMoreMenu(VideoPlayActivity player) throws Exception {
        AppLauncher.tap(AppLauncher.findOnScreen(player, R.id.fl_more));
        AppLauncher.settle(player, 500);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = more.getContentView().findViewById(R.id.rv_functionpop);
        assertEquals("下载", ((TextView) items.getChildAt(0).findViewById(R.id.tv_function)).getText().toString());
        AppLauncher.tap(items.getChildAt(0));
        AppLauncher.settle(player, 1000);
    }

    @Test
    public void aDownloadedLessonOpensFromTheCacheCentre() throws Exception {
        Activity main = SignedInStart.mainScreen();
        SignedInStart.signIn(main, "13800000615", "Vida");
        // The served file is 16 bytes long. The stored copy is later checked against that same
        // length.
        StubState.putImage("v/9001.mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 0});
        // Course 7101 gets chapter 81 with lecture 9001, whose video URL points at the file just
        // stored under v/9001.mp4. allowDownload is then called for that course.
        VideoEndpoints.addCourse(7101, "四级听力精讲", 0);
        VideoEndpoints.addLecture(7101, 81, "听力基础", 9001, "短对话技巧", "http://img.test.example/v/9001.mp4");
        VideoEndpoints.allowDownload(7101);
        GuideEndpoints.setOriginalId("gh_study01");
        // Each pair is a function label and its code. The loop adds them as type-2 entries in list
        // order 1 to 4, after the type-1 视频 entry, and the ad entry 201 takes order
        // functions.length + 1 = 5.
        String[][] functions = {{"吐槽", "105"}, {"分享", "107"}, {"公众号", "109"}, {"下载", "106"}};
        VideoConfigEndpoints.addEntry(6, 687, 1, "视频", "101", 1);
        for (int i = 0; i < functions.length; i++) VideoConfigEndpoints.addEntry(6, 687, 2, functions[i][0], functions[i][1], i + 1);
        VideoConfigEndpoints.addEntry(6, 687, 2, "广告", "201", functions.length + 1);
        // Makes the connectivity service report a connected Wi-Fi network while the player and the
        // download run.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        AppRouter.openVideoPlay(main, 7101);
        VideoPlayActivity player = (VideoPlayActivity) AppLauncher.settle(main, 2000);
        // the course's ad (201) is loaded into its picture above the player
        assertNotNull(((SimpleDraweeView) player.findViewById(R.id.sd_ad)).getController());
        // the first download asks the user to follow the study planner on WeChat; after 去关注 it is let through
        tapDownloadInMoreMenu(player);
        AppLauncher.tap(AppLauncher.findOnScreen(player, com.evdanix.cet.R.id.go_to_wx_mp_btn));
        AppLauncher.settle(player, 1000);
        // The second 下载 tap must now open the DownloadPopup rather than the follow prompt.
        tapDownloadInMoreMenu(player);
        PopupWindow download = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(download.isShowing() && download instanceof com.evdanix.video.view.DownloadPopup);
        ListView lectures = download.getContentView().findViewById(R.id.lv_download_video);
        // Position 1 of the download list holds the lecture row. getView draws it straight from
        // the adapter, so the check does not depend on which rows are laid out.
        View lesson = lectures.getAdapter().getView(1, null, lectures);
        assertEquals("短对话技巧", ((TextView) lesson.findViewById(R.id.tv_video_title)).getText().toString());
        // The click passes position 1 and id 1. The three settle rounds that follow give the
        // download time to complete before the popup and the player are closed.
        lectures.performItemClick(lesson, 1, 1);
        for (int i = 0; i < 3; i++) AppLauncher.settle(player, 1000);
        download.dismiss();
        // Finishing the player returns to the main screen, where the Me tab is reached.
        player.finish();
        AppLauncher.settle(main, 1000);

        AppLauncher.tap(main.findViewById(com.evdanix.cet.R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 1000);
        AppLauncher.tap(main.findViewById(com.evdanix.cet.R.id.rl_cache));
        Activity centre = AppLauncher.settle(main, 2000);
        assertTrue(centre instanceof OfflineCacheActivity);
        // The first row of the cache list is the course downloaded above, and its detail line
        // counts one stored file.
        View row = ((ListView) centre.findViewById(com.evdanix.cet.R.id.lv_download)).getChildAt(0);
        assertEquals("四级听力精讲", ((TextView) row.findViewById(com.evdanix.cet.R.id.tv_classname)).getText().toString());
        assertEquals("已缓存：1个文件", ((TextView) row.findViewById(com.evdanix.cet.R.id.tv_cache_detail)).getText().toString());
        AppLauncher.tap(row.findViewById(com.evdanix.cet.R.id.rl_content_layout));
        Activity cached = AppLauncher.settle(centre, 2000);
        assertTrue(cached instanceof NewHasCacheActivity);
        ListView lessons = cached.findViewById(R.id.lv_newcache);
        // As in the download popup, the lesson sits at position 1 of the cached lessons list.
        View cachedLesson = lessons.getChildAt(1);
        assertEquals("短对话技巧", ((TextView) cachedLesson.findViewById(R.id.tv_newhascacheitem_video)).getText().toString());

        // a tap on the shown lesson plays the stored file
        assertTrue(cachedLesson.isShown() && cachedLesson.getHeight() > 0);
        // The click passes the adapter's own id for position 1. HomeTiles.follow then returns the
        // activity that this click started.
        lessons.performItemClick(cachedLesson, 1, lessons.getAdapter().getItemId(1));
        Activity played = HomeTiles.follow(cached);
        assertTrue(played instanceof VideoPlayActivity);
        // The player gets the stored file's path through the cacheVideoPlayPath extra. The file's
        // length of 16 matches the bytes that were served, and the player holds the same path in
        // localPlayPath.
        File stored = new File(played.getIntent().getStringExtra("cacheVideoPlayPath"));
        assertEquals(16, stored.length());
        assertEquals(stored.getPath(), ((VideoPlayActivity) played).localPlayPath);

        // back on the cached lessons: 编辑, mark the lesson, 删除; the prompt's cancel keeps it, its confirm deletes it
        played.finish();
        AppLauncher.settle(cached, 1000);
        // After the bar's right button, the same row click marks the lesson before 删除 is tapped.
        AppLauncher.tap(cached.findViewById(R.id.tv_bar_right));
        lessons.performItemClick(lessons.getChildAt(1), 1, lessons.getAdapter().getItemId(1));
        AppLauncher.tap(cached.findViewById(R.id.delete));
        // The test keeps this prompt object for the second 删除 tap as well, and looks up the
        // confirm button in its content view.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppLauncher.tap(prompt.getContentView().findViewById(R.id.pop_concel_tv));
        assertFalse(prompt.isShowing());
        // After cancel, the file is still on disk and row 1 still shows the lesson.
        assertTrue(stored.exists());
        assertEquals("短对话技巧", ((TextView) lessons.getChildAt(1).findViewById(R.id.tv_newhascacheitem_video)).getText().toString());
        AppLauncher.tap(cached.findViewById(R.id.delete));
        AppLauncher.tap(prompt.getContentView().findViewById(R.id.pop_confirm_tv));
        assertFalse(prompt.isShowing());
        // After confirm, the prompt is closed and the stored file is gone.
        assertFalse(stored.exists());
    }
}

/*
 * Tests the course video chooser using only the local database. course() stores a chapter with one
 * lecture that has a video URL, network() sets the active connection type, and lectureRow() opens
 * the chooser and returns the first lecture title view. One test opens a course with nothing
 * stored and checks that the loading dialog ends up closed. The other two tap the lecture. On
 * mobile data nothing is queued until the alert's positive button is pressed, and that press also
 * stores NET_ALLOW true. On Wi-Fi the tap queues a DownloadInfo with the lecture's URL straight
 * away.
 */
package com.evdanix.down.down.ui;

import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.down.view.LoadingDialog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lanlevio.base.pojo.entity.business.video.CourseChapter;
import com.lanlevio.base.pojo.entity.business.video.Lecture;
import com.lidroid.xutils.db.sqlite.Selector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The course video download chooser (courseId): the course's lectures with a video, by chapter (with none, the loading circle still closes); on Wi-Fi a tap queues the download. */
@RunWith(RobolectricTestRunner.class)
public class DownVidChooseActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
    }

    /** a course with one chapter and one lecture that has a video */
    private void course(int courseId, int chapterId, int lectureId) throws Exception {
        CourseChapter chapter = new CourseChapter();
        chapter.setId(chapterId);
        chapter.setCourseId(courseId);
        chapter.setChapterName("听力");
        DbManagerProvider.getDbUtils().saveOrUpdate(chapter);
        Lecture lecture = new Lecture();
        lecture.setId(lectureId);
        lecture.setChapterId(chapterId);
        lecture.setLectureName("听力第一讲");
        // The URL is built from the lecture id, so lecture 601 gets .../601.mp4, the value checked
        // at the end of the Wi-Fi test.
        lecture.setVideoUrl("http://img.test.example/v/" + lectureId + ".mp4");
        DbManagerProvider.getDbUtils().saveOrUpdate(lecture);
    }

    /**
     * Returns the first DownloadInfo for the lecture, or null while nothing is queued; the mobile
     * test checks both before and after consent.
     */
    private DownloadInfo queued(int lectureId) throws Exception {
        return DbManagerProvider.getDbUtils().findFirst(Selector.from(DownloadInfo.class).where("lectureId", "=", lectureId));
    }

    /**
     * type is ConnectivityManager.TYPE_MOBILE or TYPE_WIFI, reported as a connected active
     * network.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private TextView lectureRow(int courseId) {
        Intent intent = new Intent(app, DownVidChooseActivity_.class).putExtra("courseId", courseId).putExtra("skuId", 1);
        DownVidChooseActivity_ activity = Robolectric.buildActivity(DownVidChooseActivity_.class, intent).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);
        // Idles the main looper so the posted list load finishes before the title is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById on the list returns the first matching descendant, which is the first
        // lecture's title.
        return list.findViewById(R.id.frag_lecture_title);   // the first lecture's title as the list shows it
    }

    @Test
    public void aCourseWithNoChaptersClosesTheLoadingCircle() throws Exception {
        // Course 79 has no chapters stored, so the chooser finds nothing to list.
        Intent intent = new Intent(app, DownVidChooseActivity_.class).putExtra("courseId", 79).putExtra("skuId", 1);
        Robolectric.buildActivity(DownVidChooseActivity_.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must still be the LoadingDialog, now dismissed, so the empty result
        // did not leave it spinning.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onMobileDataTheConsentQueuesTheVideoAndIsKept() throws Exception {
        course(78, 22, 602);
        network(ConnectivityManager.TYPE_MOBILE);
        HomeTiles.tap(lectureRow(78));
        // On mobile data the tap alone must not queue anything.
        assertNull(queued(602));

        // The newest AlertDialog is the consent prompt; pressing its positive button gives
        // consent.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        AppLauncher.tap(consent.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(queued(602));
        // false is the default, so reading true proves the consent was written to the cet-setting
        // preferences.
        assertTrue(app.getSharedPreferences("cet-setting", Context.MODE_PRIVATE).getBoolean("NET_ALLOW", false));
    }

    @Test
    public void aTapQueuesTheLectureVideo() throws Exception {
        course(77, 21, 601);
        network(ConnectivityManager.TYPE_WIFI);
        TextView title = lectureRow(77);
        assertEquals("听力第一讲", title.getText().toString());

        HomeTiles.tap(title);

        assertEquals("已加入缓存队列", ShadowToast.getTextOfLatestToast());
        // The queued record keeps the lecture's video URL as its download URL.
        assertEquals("http://img.test.example/v/601.mp4", queued(601).getDownloadUrl());
    }
}

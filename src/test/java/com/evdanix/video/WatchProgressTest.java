/*
 * Checks that watching a lesson leaves a progress record, once from end to end and once at the
 * local database. The first test signs in, serves a small MP4 for lecture 9001, reports Wi-Fi,
 * opens the player, gives its surface view a surface, taps bt_study and reads the records the stub
 * server kept for the user. The second writes a lecture with progress 100 straight into the local
 * database and checks the chapter row that saveLecturePlayState leaves.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import app.data.dao.DatabaseManager;
import app.data.dao.PlayStateManager;
import app.helper.AppRouter;
import app.live.SignedInStart;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.video.bean.Lecture;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import stubserver.StubState;
import stubserver.VideoEndpoints;

/**
 * 'Play a course video' from the call the special page makes (AppRouter.openVideoPlay): a signed-in
 * user starts the lesson, it plays to its end, and the server holds the user's watch progress.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchProgressTest {

    /**
     * Runs after each test, including a failed one, to undo the sign-in made through
     * SignedInStart.
     */
    @After
    public void tearDown() {
        SignIn.forget();
    }

    /** A 20-second MP4 as the server serves it: its file type box and movie header (timescale 1000, duration 20000). */
    private static byte[] twentySecondVideo() {
        // The buffer holds 16 + 116 = 132 bytes. ByteBuffer zero-fills it, so the header bytes
        // after the last written field stay 0 up to the 108-byte header's end: 16 + 8 + 108 = 132.
        ByteBuffer b = ByteBuffer.allocate(16 + 116);
        b.putInt(16).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0);
        b.putInt(116).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(20000);
        return b.array();
    }

    /**
     * Searches the view tree depth first and returns the first SurfaceView it finds, or null if
     * the tree has none.
     */
    private static SurfaceView surfaceOf(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SurfaceView s = surfaceOf(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void aLessonWatchedToItsEndHasItsProgressOnTheServer() throws Exception {
        Activity main = SignedInStart.mainScreen();
        int user = SignedInStart.signIn(main, "13800000614", "Vida");
        StubState.putImage("v/9001.mp4", twentySecondVideo());
        VideoEndpoints.addCourse(7101, "四级听力精讲", 0);
        VideoEndpoints.addLecture(7101, 81, "听力基础", 9001, "短对话技巧", "http://img.test.example/v/9001.mp4");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        AppRouter.openVideoPlay(main, 7101);
        VideoPlayActivity player = (VideoPlayActivity) AppLauncher.settle(main, 2000);
        // the window system gives the player's surface view its surface, as a phone does once it shows
        SurfaceView surface = surfaceOf(player.player);
        // Robolectric's fake holder records the callbacks the player registered on its surface
        // view, which lets the test call them itself.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied into a new list before being called, so a callback that adds or
        // removes callbacks during the loop cannot break the iteration. Each one gets
        // surfaceCreated and then surfaceChanged with the view's current size.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        AppLauncher.tap(player.findViewById(R.id.bt_study));
        AppLauncher.settle(player, 2000);

        // Exactly one record must exist, for lecture 9001 with progress 100. Both values go
        // through String.valueOf, so they match whether the stub stored a number or a string.
        List<Map<String, Object>> records = VideoEndpoints.recordsOf(user);
        assertEquals(1, records.size());
        assertEquals("9001", String.valueOf(records.get(0).get("lectureId")));
        assertEquals("100", String.valueOf(records.get(0).get("progress")));
    }

    @Test
    public void theOnlyLessonOfAChapterWatchedToItsEndMarksTheChapterFinished() {
        Context context = RuntimeEnvironment.getApplication();
        // Lecture 9001 is the only lecture of chapter 81 in the local database, and it is saved
        // with progress 100.
        Lecture lecture = new Lecture();
        lecture.setId(9001);
        lecture.setChapterId(81);
        lecture.setCourseId(7101);
        lecture.setProgress(100);
        DatabaseManager.getInstance(context).getDaoSession().getLectureDao().insertOrReplace(lecture);
        PlayStateManager.getInstance().saveLecturePlayState(context, lecture, 614);

        // The chapter row is loaded by the key 81, the chapter's id, and its isSeeFinish value
        // must be 1.
        assertEquals(1, DatabaseManager.getInstance(context).getDaoSession().getPlayStateChapterByUserDao().load(81L).getIsSeeFinish());
    }
}

/*
 * Starts the video player the way the router does and checks it under Robolectric against the stub
 * server. One test waits for the lesson list to fill. The other checks that text typed into the
 * complaint form survives the activity being stopped and restarted. Before each test, setUp resets
 * the stub data, starts the server, initialises the app with its image and video modules, and
 * seeds one course. texts and collect gather every text that the list's adapter draws.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.helper.AppRouter;
import com.evdanix.cet.tools.AppInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.cet.application.VideoModuleInit;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VideoEndpoints;

/** 'Play a course video' (AppRouter.openVideoPlay, as the special page calls it): the player lists the course's lessons. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Before
    public void setUp() {
        // Clears the stub data before this run's course and lectures are added to it.
        StubState.reset();
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // the app starts Fresco once the privacy prompt is agreed to
        Fresco.initialize(app);
        // the video module as the program's start sets it up (CetSuportLibraryInit)
        new VideoModuleInit().init(app);
        // Course 7101 has chapter 81, holding lectures 9001 and 9002, and chapter 82, holding
        // 9003. The first test looks for all three titles.
        VideoEndpoints.addCourse(7101, "四级听力精讲", 0);
        VideoEndpoints.addLecture(7101, 81, "听力基础", 9001, "短对话技巧", "http://img.test.example/v/9001.mp4");
        VideoEndpoints.addLecture(7101, 81, "听力基础", 9002, "长对话技巧", "http://img.test.example/v/9002.mp4");
        VideoEndpoints.addLecture(7101, 82, "听力进阶", 9003, "短文理解", "http://img.test.example/v/9003.mp4");
    }

    @Test
    public void theCourseVideoPlayerListsTheLessonsOfTheCourse() throws Exception {
        // A bare activity serves as the caller. Robolectric only records the intent it starts, so
        // the player is built from that intent here.
        Activity special = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openVideoPlay(special, 7101);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the player is started", started);
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();

        // the lesson tab's page (built once, whether or not its tab was opened)
        ListView list = player.videoListAdapter.getView().findViewById(R.id.lv_video);
        List<String> shown = new ArrayList<>();
        // Polls for at most 200 rounds, each idling the main looper and sleeping 50 ms, which is
        // about 10 seconds. It stops as soon as five or more texts are collected, so replies
        // handled on the main thread have time to reach the list.
        for (int i = 0; i < 200 && shown.size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = texts(list);
        }
        // The collected texts are the failure message, so a failing run shows what the list drew.
        assertTrue(shown.toString(), shown.contains("短对话技巧"));
        assertTrue(shown.toString(), shown.contains("长对话技巧"));
        assertTrue(shown.toString(), shown.contains("短文理解"));
    }

    @Test
    public void feedbackTypedInTheComplaintFormStaysAfterTheUserComesBack() throws Exception {
        Activity special = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openVideoPlay(special, 7101);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so that the same activity instance can be taken through pause,
        // stop and restart below.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        VideoPlayActivity player = controller.get();
        // Idling the main looper after showComplainDialog makes sure the popup's view exists
        // before its text field is looked up.
        player.showComplainDialog();
        shadowOf(Looper.getMainLooper()).idle();
        EditText content = player.complainPopup.getView().findViewById(R.id.complain_content);
        content.setText("第二讲没有声音");

        // the user switches to another app and comes back
        controller.pause().stop().restart().start().resume();
        // The EditText read here is the object found before the restart, so the check is that its
        // text was not cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二讲没有声音", content.getText().toString());
    }

    /** The texts of the list's rows, as its adapter draws them. */
    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while no adapter is set, so the polling loop keeps waiting instead
        // of failing.
        if (list.getAdapter() == null) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no recycled view makes the adapter draw each row fresh, whatever is
            // currently laid out on screen.
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    /**
     * Walks the view tree depth first and adds the text of every TextView in child order.
     * Subclasses such as EditText and Button count too.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

/*
 * Builds the class activities screen directly with Robolectric after adding one activity to the
 * stub class server. It then waits for the screen's list to receive an adapter and checks the
 * title shown in the first row. setUp runs the helper initializations, including the test hosts,
 * before the screen is built, so the screen's request reaches the stub. tearDown shuts Fresco down
 * after each test.
 */
package com.evdanix.cyleria.ui.classaction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ClassHomeEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The class activities screen (declared; nothing in the program opens it yet) lists the class
 * server's activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication()); // the test environment's hosts
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void theScreenListsTheClassActivities() throws Exception {
        // The start and end times bracket the current moment, one minute before and one hour
        // after, so the activity is running when the screen asks for it.
        long now = System.currentTimeMillis();
        ClassHomeEndpoints.addActivity(7, "打卡挑战", now - 60_000, now + 3_600_000, 12);

        ActionsActivity page = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rlv_class_actions);
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in total,
        // stopping once the adapter is set; a single idle would not wait for the stub's response.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(page.isFinishing());
        assertNotNull(list.getAdapter());
        // Exactly one item is expected because the stub holds only the activity added above.
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1080 by 1920 so its first row exists as a child
        // view that getChildAt(0) can read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_classaction_title);
        assertEquals("打卡挑战", title.getText().toString());
    }
}

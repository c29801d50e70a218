/*
 * Seeds the stub class server with two classes for a logged-in user and checks that the past
 * classes screen shows only the one expected there. setUp starts and clears the stub, then sets
 * the current user to id 4321 through LoginUserInfoHelper, so the screen's request is made for
 * that user. tearDown shuts Fresco down and clears the user. The test waits for the list adapter,
 * lays the list out and reads the name in the first row.
 */
package com.evdanix.cyleria.ui.home;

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
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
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
 * The past classes screen (declared; nothing in the program opens it yet) lists the user's expired
 * system classes from the class server, not the current ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PastClassesActivityTest {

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
        // The id must match 4321, the user the classes are added under in the test; otherwise the
        // screen would ask for another user's classes.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
        // Clearing the helper keeps this user from staying logged in during later tests.
        LoginUserInfoHelper.destory();
    }

    @Test
    public void theScreenListsTheExpiredClasses() throws Exception {
        // Class 900 gets true and class 901 gets false as the last argument, and only class 900 is
        // expected on screen.
        ClassHomeEndpoints.addUserClass(4321, 900, "四级系统班", "900", true);
        ClassHomeEndpoints.addUserClass(4321, 901, "六级系统班", "901", false);

        PastClassesActivity page = Robolectric.buildActivity(PastClassesActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rlv_course_home);
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds, ending
        // once the adapter exists.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(page.isFinishing());
        assertNotNull(list.getAdapter());
        // One item shows that class 901 was left out; a count of 2 would mean current classes also
        // reach this list.
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list by hand creates the first row view, so its name text
        // can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_item_course_name);
        assertEquals("四级系统班", name.getText().toString());
    }
}

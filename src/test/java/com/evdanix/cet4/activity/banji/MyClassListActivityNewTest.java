/*
 * Opens the generated MyClassListActivityNew_ for a user signed in against a freshly reset stub
 * server. It then checks the title, the forum list fragment and the back button. The main looper
 * is idled after setup and after the tap, so posted work such as fragment setup and the finish has
 * run before the checks.
 */
package com.evdanix.cet4.activity.banji;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cet4.R;
import com.evdanix.cet.fragment.forum.ForumListFragement;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/** The old "my classes" screen: the class tab's forum list opened on its class page, and a back button. */
@RunWith(RobolectricTestRunner.class)
public class MyClassListActivityNewTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        // Signs in a new stub account so the screen opens for a logged-in user.
        SignIn.withAccount("13800000091", "secret", "learner");
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        // Fresco is shut down so the next test's setUp can initialise it again.
        Fresco.shutDown();
    }

    @Test
    public void opensTheClassPageAndBackCloses() {
        MyClassListActivityNew_ screen = Robolectric.buildActivity(MyClassListActivityNew_.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("我的班级", screen.titleView.getText().toString());
        ForumListFragement list = (ForumListFragement) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_myclass);
        // The class-page radio button lives in the fragment's own view, so it is looked up there.
        android.widget.RadioButton classPage = list.getView().findViewById(R.id.radiobtn_shangke);
        assertTrue(classPage.isChecked());

        AppLauncher.tap(screen.backButton);
        ShadowLooper.idleMainLooper();
        // Tapping back closes the screen.
        assertTrue(screen.isFinishing());
    }
}

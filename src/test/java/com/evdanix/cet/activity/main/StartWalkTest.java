package com.evdanix.cet.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.ScreenCheck;
import com.evdanix.cet.tools.SignIn;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * The ways in from the start on a phone of 360 x 740 dp, each by a touch: the privacy prompt, the placement-test offer, the
 * coupon popup, the four tabs, one-tap sign-in from the Me tab's header, the settings row and its sign-out prompt. On each
 * screen every control and text that the code shows has a size, lies on the screen (scrolled to) and is not painted over,
 * and each control is reached by a touch on its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {
    private final List<String> faults = new ArrayList<>();
    private Activity screen;

    @Before
    public void server() {
        StubServer.start();
        StubState.reset();
    }

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void everyControlOnTheWaysInFromTheStartCanBeSeenAndTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        screen = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 2000);
        tap(R.id.tv_guide_right, "privacy prompt");
        tap(R.id.tv_ae_welcome_close, "placement-test offer");
        tap(R.id.sdv_conpousexot, "coupon popup");
        tap(R.id.cet_main_tab_class_rb, "home tab");
        tap(R.id.cet_main_tab_textbook_rb, "class tab");
        tap(R.id.cet_main_tab_user_center_rb, "textbook tab");
        StubState.addAccount("13800138000", "secret123", "Alice");
        System.setProperty("app.simPhone", "13800138000");
        try {
            tap(R.id.user_info_rl, "Me tab");
        } finally {
            System.clearProperty("app.simPhone");
        }
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
        tap(R.id.usercenter_setting, "Me tab, signed in");
        tap(R.id.rl_login, "settings");
        tap(R.id.tv_clearconfirm, "sign-out prompt");
        check("Me tab, signed out");

        assertEquals("[]", faults.toString());
    }

    /** Checks the screen as it shows now, then taps the view by touch and follows (settles) the screen that it opens. */
    private void tap(int id, String where) throws Exception {
        check(where);
        ScreenCheck.touch(AppLauncher.findOnScreen(screen, id));
        screen = AppLauncher.settle(screen, 2000);
    }

    private void check(String where) {
        for (String fault : ScreenCheck.faults(screen)) {
            faults.add(where + ": " + fault);
        }
    }
}

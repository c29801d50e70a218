package com.evdanix.cet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.tools.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: the manifest's Application (Tinker's shell) hands on to MyApp, the launcher
 * screen asks for the privacy consent, the consent runs the start-up init, and the welcome screen
 * hands on to the main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CetApplicationTest {
    static {
        stubserver.StubServer.start();
    }

    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CetApplication);
        assertSame(app, MyApp.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity a = AppLauncher.settle(AppLauncher.start(launch), 3000);
        AppLauncher.tap(AppLauncher.findOnScreen(a, R.id.tv_guide_right));
        a = AppLauncher.settle(a, 3000);
        // A first start offers the placement test over the main screen; closing it shows the main screen.
        AppLauncher.tap(AppLauncher.findOnScreen(a, R.id.tv_ae_welcome_close));
        a = AppLauncher.settle(a, 3000);

        assertTrue(a instanceof MainActivity_);
        RadioGroup tabs = a.findViewById(R.id.radiogroup_main_modle);
        assertEquals(4, tabs.getChildCount());
    }
}

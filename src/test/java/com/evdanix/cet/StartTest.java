package com.evdanix.cet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evdanix.cet.tools.AppLauncher;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start through its own classes: the manifest's launcher opens, the privacy prompt
 * answers a click on agree, and the main screen comes up with its four tabs. Skipped while the
 * start's classes are not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        stubserver.StubServer.start();
    }

    private static final String MAIN = "com.evdanix.cet.activity.main.MainActivity_";

    @Test
    public void launcherAgreeMainScreenWithFourTabs() throws Exception {
        Assume.assumeTrue("the start is not in the build yet", present("com.evdanix.cet.application.MyApp")
                && present("com.evdanix.cet.activity.welcome.WelcomeActivity") && present(MAIN));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(launcher, launch).setup().get();
        a = AppLauncher.settle(a, 3000);

        int agree = id(app, "tv_guide_right");
        View agreeButton = AppLauncher.findOnScreen(a, agree);
        assertNotNull("the privacy prompt shows its agree button", agreeButton);
        agreeButton.performClick();
        a = AppLauncher.settle(a, 5000);

        assertEquals(MAIN, a.getClass().getName());
        ViewGroup tabs = a.findViewById(id(app, "radiogroup_main_modle"));
        assertNotNull("the main screen has its tab bar", tabs);
        String[] tabIds = {"cet_main_tab_home_rb", "cet_main_tab_class_rb", "cet_main_tab_textbook_rb", "cet_main_tab_user_center_rb"};
        for (String tab : tabIds) {
            View v = a.findViewById(id(app, tab));
            assertTrue(tab + " is a tab button", v instanceof RadioButton);
            assertEquals(tab + " is shown", View.VISIBLE, v.getVisibility());
        }
    }

    private static int id(Application app, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        assertTrue("R.id." + name + " exists", id != 0);
        return id;
    }

    private static boolean present(String name) {
        try {
            Class.forName(name, false, StartTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}

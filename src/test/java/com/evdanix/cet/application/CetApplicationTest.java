package com.evdanix.cet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evdanix.cet.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's Application (Tinker's shell) hands on to MyApp, and the launcher screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CetApplicationTest {
    static {
        stubserver.StubServer.start();
    }

    @Test
    public void startsMyAppAndTheWelcomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CetApplication);
        assertSame(app, MyApp.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertFalse(welcome.isDestroyed());
    }
}

/*
 * Drives the message-settings screen the way a user reaches it: each visit builds a fresh Settings
 * screen, taps its message-push row and builds the activity from the intent that tap started. The
 * test then turns the important-notice switch off and checks the view, the stored preference and a
 * second visit, so the value has to come back from shared preferences rather than from the first
 * screen instance.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.helper.SharedPrefsHelper;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Message settings, opened from the Settings row: the important-notice switch is kept across visits. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
    }

    /**
     * Returns a newly built message-settings screen, and fails at once if the Settings row started
     * nothing or started another screen; two calls give two independent instances.
     */
    private Activity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity_.class,
                new Intent(app, SettingActivity_.class)).setup().get();
        AppLauncher.tap(settings.findViewById(R.id.rl_messagepush));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MessageSettingActivity_.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageSettingActivity_.class, next).setup().get();
    }

    @Test
    public void theImportantNoticeSwitchIsTurnedOffAndStaysOff() {
        Activity page = openFromSettings();
        // A fresh start shows the switch selected, which is its on state.
        assertTrue(page.findViewById(R.id.iv_importantnotify).isSelected());

        AppLauncher.tap(page.findViewById(R.id.iv_importantnotify));
        assertFalse(page.findViewById(R.id.iv_importantnotify).isSelected());
        // The default passed here is true, so false can only come from a value the tap actually
        // wrote.
        assertFalse(SharedPrefsHelper.getBoolean(app, "importantnotify", true));

        // A new screen instance showing the switch off proves the state is restored from storage,
        // not kept in memory.
        assertFalse(openFromSettings().findViewById(R.id.iv_importantnotify).isSelected());
    }
}

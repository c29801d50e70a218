/*
 * Tests the Settings screen with the stub server and AppInit started before each test and the
 * login helper cleared after it. The sign-out test sets a user, listens on the local broadcast
 * manager for the logout action, taps the login row and then the dialog's confirm button, and
 * checks that the user is gone, one broadcast arrived and the screen is finishing. The password
 * test taps the change-password row once signed out and once signed in on the same screen and
 * checks which screen each tap starts.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Settings (Me tab gear): sign out through the confirm dialog, shown whole at the bottom; a signed-out user's password row asks for login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity_.class, new Intent(app, SettingActivity_.class)).setup().get();
    }

    @Test
    public void signingOutClearsTheUserTellsTheAppAndClosesSettings() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4711);
        // An entity holding only an id is set as the current user, so the screen has a login to
        // end.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // An AtomicInteger because the anonymous receiver can only use an effectively final
        // counter.
        AtomicInteger told = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.incrementAndGet();
            }
        }, new IntentFilter("duia.login.outside.logout.success"));
        SettingActivity page = open();
        AppLauncher.tap(page.findViewById(R.id.rl_login));
        // The confirm button is looked up in the latest dialog, the one the login row just opened.
        AppLauncher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_clearconfirm));
        // Local broadcasts are delivered through the main looper, so idling lets the receiver and
        // the screen's follow-up run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        // Exactly one: a duplicate delivery would fail here as well.
        assertEquals(1, told.get());
        assertTrue(page.isFinishing());
    }

    @Test
    public void changingThePasswordOpensTheRetrievePageSignedInAndTheLoginSignedOut() {
        SettingActivity page = open();
        AppLauncher.tap(page.findViewById(R.id.rl_changepassword));
        // With no user set, which tearDown guarantees between tests, the row starts the login
        // screen.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4712);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // The same screen instance is tapped again, so the row has to read the login state at tap
        // time rather than when the screen was created.
        AppLauncher.tap(page.findViewById(R.id.rl_changepassword));
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(RetrievePhoneActivity.class.getName(), next.getComponent().getClassName());
        // retrieveType tells the retrieve page that it is opened for a password change.
        assertEquals("changePW", next.getStringExtra("retrieveType"));
    }
}

/*
 * Sends the library's two broadcasts to the app, limited to its own package, and checks which
 * screen each one opens. send() idles the main looper so the receiver has run before it reads the
 * next activity started from the application. setUp hands the shared helpers the application
 * context first.
 */
package com.evdanix.cet4.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forum library's broadcasts to the app (declared in the manifest): "restart" opens the
 * welcome screen in a new task, "login" opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class KjbLibReceverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        AppContextHolder.getInstance().init(app);
    }

    private Intent send(String suffix) {
        // The action string is the package name followed by the suffix, for example the package
        // plus .kjb.login.
        app.sendBroadcast(new Intent(app.getPackageName() + suffix).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application's shadow, where the receiver's start is recorded.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void restartOpensTheWelcomeScreenInANewTask() {
        Intent started = send(".kjb.restartApp");
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from outside an activity needs FLAG_ACTIVITY_NEW_TASK; the mask
        // checks that bit alone.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loginOpensTheLoginPage() {
        Intent started = send(".kjb.login");
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}

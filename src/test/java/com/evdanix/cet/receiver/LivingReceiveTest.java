package com.evdanix.cet.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.living_export.APPReflect;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live room asks the app to sign in (its "duia.jump.LOGIN" broadcast): the app's LivingReceive,
 * joined as the start-up joins it, opens the login page marked as coming from the live room.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingReceiveTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        APPReflect.initLivingLifecycle(app, new LivingReceive());
    }

    @Test
    public void theLiveRoomsSignInRequestOpensTheLoginPage() {
        app.sendBroadcast(new Intent("duia.jump.LOGIN").setPackage(app.getPackageName())
                .putExtra("location", "DIALOG_ZL_GOLOGIN"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Bundle scheme = started.getBundleExtra("scheme");
        assertEquals("from_living", scheme.getString("from_living"));
        assertEquals("DIALOG_ZL_GOLOGIN", scheme.getString("location"));
        assertEquals("liveg_index", scheme.getString("scene"));
    }
}

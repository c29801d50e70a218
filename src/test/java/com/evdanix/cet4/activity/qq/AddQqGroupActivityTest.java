/*
 * Opens the generated AddQqGroupActivity_, checks its service name text, then taps the join button
 * and the back arrow. setUp gives the shared helpers the application context and starts Fresco.
 * tearDown shuts Fresco down so the next test can initialise it again.
 */
package com.evdanix.cet4.activity.qq;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old "join our QQ group" screen: its join button opens QQ's group page for the app's group. */
@RunWith(RobolectricTestRunner.class)
public class AddQqGroupActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        AppContextHolder.getInstance().init(app);
        Fresco.initialize(app);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void joinOpensQqsGroupPage() {
        AddQqGroupActivity_ screen = Robolectric.buildActivity(AddQqGroupActivity_.class).setup().get();
        // The service name shown is the vip_zhuanxiang_service string resource.
        assertEquals(screen.getString(R.string.vip_zhuanxiang_service), screen.serviceNameText.getText().toString());

        AppLauncher.tap(screen.findViewById(R.id.join_now_btn));
        // The join tap starts a view intent, read from the screen's recorded starts.
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // Only the scheme and the fixed start of the QQ link are checked; the group part after
        // url= is not.
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));

        AppLauncher.tap(screen.findViewById(R.id.img_action_back));
        assertTrue(screen.isFinishing());
    }
}

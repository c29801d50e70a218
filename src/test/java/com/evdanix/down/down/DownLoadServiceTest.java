package com.evdanix.down.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.evdanix.tool_core.helper.AppContextHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The replay and video download service: while it runs it answers network changes; once stopped it no longer does. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
    }

    private void networkChangesToMobile() {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStoppedServiceNoLongerAnswersNetworkChanges() throws Exception {
        // the download screens ask for the manager, which starts the service by its action
        DownLoadService.getDownloadManager(app);
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if ("downliving.service.action".equals(i.getAction())) start = i;
        }
        assertNotNull(start);
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);

        // running, on a mobile network without 4G downloads allowed, it says so
        ShadowToast.reset();
        networkChangesToMobile();
        assertEquals(app.getString(com.evdanix.down.AppResources.StringIds.not_allow234g), ShadowToast.getTextOfLatestToast());

        // stopped, it no longer reacts
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        networkChangesToMobile();
        assertNull(ShadowToast.getLatestToast());
    }
}

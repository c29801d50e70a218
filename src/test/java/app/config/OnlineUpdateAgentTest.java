/*
 * Publishes a version through StubState and lets the OnlineUpdateAgent singleton fetch it. It
 * waits until the agent's storage holds the version, then checks what createUpdateDialog returns:
 * an UpdateDialog for a build open to everyone, and null for one limited to VIPs.
 */
package app.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.account.AppInfoUtils;
import app.update.UpdateDialog;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The app update that the version server offers, and the prompt that offers it to the user. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateAgentTest {
    private Application app;
    private OnlineUpdateAgent agent;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        // Every test uses the one agent that getInstance returns.
        agent = OnlineUpdateAgent.Companion.getInstance();
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    /** Fetches the published version and waits until the agent has stored it. */
    private void refreshAndWait() throws InterruptedException {
        agent.refresh();
        // Polls the agent's storage for the appversion key, pumping the main looper and sleeping
        // 100 ms per round, for up to 200 rounds or about 20 seconds.
        for (int i = 0; i < 200 && OnlineUpdateAgent.getStorage(agent).getString("appversion") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull("the version is fetched", OnlineUpdateAgent.getStorage(agent).getString("appversion"));
    }

    @Test
    public void aNewVersionForEveryoneIsOffered() throws Exception {
        // The two tests publish the same version and differ only in the last argument, 0 here and
        // 1 in the VIP-only case.
        StubState.publishVersion(AppInfoUtils.getAppType2(), 1, "99.0.0", "fixes", "http://img.test.example/app.apk", 0, 0);
        refreshAndWait();
        assertTrue(agent.createUpdateDialog(app) instanceof UpdateDialog);
    }

    @Test
    public void aVersionForVipsOnlyIsNotOfferedToOthers() throws Exception {
        StubState.publishVersion(AppInfoUtils.getAppType2(), 1, "99.0.0", "vip build", "http://img.test.example/app.apk", 0, 1);
        refreshAndWait();
        assertNull(agent.createUpdateDialog(app));
    }
}

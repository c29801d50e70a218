/*
 * Drives OnlineConfigManager against the server that StubServer starts, with StubState supplying
 * the parameters and recording each request. Each test starts with an empty "online-config" store
 * and a ten-second cache interval. It fetches through a helper that pumps the main looper until
 * the listener fires. It then checks the map the listener got, the values in the store and how
 * many parameter-list requests reached the server.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The online parameters the app fetches from the config server and keeps in its "online-config" store. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    /**
     * Sentinel queued when the listener is handed null, because ArrayBlockingQueue rejects null
     * elements and poll returns null on timeout, so a real null could not be told from no answer.
     */
    private static final Object NULL = new Object();
    /**
     * Holds at most four results; add throws if more than four pile up unread.
     */
    private final BlockingQueue<Object> received = new ArrayBlockingQueue<>(4);
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        // Clears values stored by earlier tests so each test sees only what its own fetches wrote.
        SPUtils.getInstance("online-config").clear();
        // Ten seconds is long enough that a second fetch in the same test falls within the
        // interval.
        OnlineConfigSettings.cacheIntervalMillis = 10000;
    }

    @After
    public void tearDown() {
        // The interval is a static setting shared by every test in the run, so it is put back even
        // when a test changed it.
        OnlineConfigSettings.cacheIntervalMillis = 10000;
        StubState.reset();
    }

    private Object fetch() throws InterruptedException {
        OnlineConfigManager.getInstance().fetchConfigAsync(app, m -> received.add(m == null ? NULL : m));
        Object got = null;
        // Up to 400 rounds of a looper idle and a 50 ms poll, about 20 seconds, before the
        // assertion below fails.
        for (int i = 0; i < 400 && got == null; i++) { // the callback comes on the main thread, as on a device
            shadowOf(Looper.getMainLooper()).idle();
            got = received.poll(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("the listener is called", got != null);
        return got;
    }

    private static long paramRequests() {
        // Counts recorded requests whose text contains the parameter-list path; other requests the
        // app sends are not counted.
        return StubState.requests().stream().filter(s -> s.contains("appBack/getParamList")).count();
    }

    @Test
    public void fetchedParametersReachTheListenerAndTheStore() throws Exception {
        StubState.setParam(0, "show_coupon", "1");
        @SuppressWarnings("unchecked")
        Map<String, String> configs = (Map<String, String>) fetch();
        assertEquals("1", configs.get("show_coupon"));
        assertEquals("1", OnlineConfigManager.getInstance().getConfigValue(app, "show_coupon"));
        // A key the server never sent reads back as an empty string, not null.
        assertEquals("", OnlineConfigManager.getInstance().getConfigValue(app, "never_set"));
    }

    @Test
    public void aSecondFetchWithinTheIntervalSendsNothingAndHandsNull() throws Exception {
        StubState.setParam(0, "k", "v");
        fetch();
        assertEquals(1, paramRequests());
        // Within the interval the listener is handed null, queued as NULL, and the request count
        // stays at one.
        assertEquals(NULL, fetch());
        assertEquals(1, paramRequests());
    }

    @Test
    public void aNewFetchReplacesTheWholeStoreButAnEmptyAnswerKeepsIt() throws Exception {
        // A zero interval lets every fetch in this test reach the server.
        OnlineConfigSettings.cacheIntervalMillis = 0;
        StubState.setParam(0, "a", "1");
        StubState.setParam(0, "b", "2");
        fetch();
        StubState.reset();
        StubState.setParam(0, "a", "3");
        fetch();
        assertEquals("3", OnlineConfigManager.getInstance().getConfigValue(app, "a"));
        // b is gone after the second fetch, so a non-empty answer replaces the whole store rather
        // than merging into it.
        assertEquals("", OnlineConfigManager.getInstance().getConfigValue(app, "b"));

        StubState.reset();
        // With no parameters on the server the listener gets an empty map, yet the store keeps the
        // values from the previous fetch.
        assertEquals(0, ((Map<?, ?>) fetch()).size());
        assertEquals("3", OnlineConfigManager.getInstance().getConfigValue(app, "a"));
    }
}

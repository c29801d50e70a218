/*
 * Tests that APPLivingVodHelper's live and replay entries start the matching room activity with
 * the bean's data, and that missing or unreadable input starts nothing. Each successful entry is
 * checked in three ways. The intent Robolectric recorded on the application is inspected for its
 * class and extras, and LVDataTransfer's shared data is checked to hold the same values. Then
 * opens builds the room from that intent and makes sure it is not finishing after the main looper
 * idles.
 */
package duia.living.sdk.core.helper.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.living_export.APPLivingVodHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's live/replay entry (APPLivingVodHelper, which reaches LivingVodHelper by reflection) opens the live room's pages. */
@RunWith(RobolectricTestRunner.class)
public class LivingVodHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
    }

    /** Opens the started page as the system would and checks that it stays open. */
    @SuppressWarnings("unchecked")
    private static void opens(Intent started) throws Exception {
        // The room's class is loaded by name from the recorded intent, as the system would resolve
        // it.
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(page, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Not finishing after the idle shows that the room accepted its intent rather than closing
        // itself on startup.
        assertFalse(room.isFinishing());
    }

    @Test
    public void aDownloadedReplayOpensTheReplayPageOnItsLocalFile() throws Exception {
        APPLivingVodBean bean = new APPLivingVodBean();
        // A downloaded replay's bean, with actionConfig 256 and a local filePath; filePath is
        // expected as record_playurl and vodccLiveId as CurrentLiveId.
        bean.actionConfig = 256;
        bean.filePath = "/sdcard/cache/lesson7.mp4";
        bean.vodccLiveId = "live-7";
        APPLivingVodHelper.jumpLivingHuiFang(bean);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingJumpAppUtils.RECORD_ACTIVITY, started.getComponent().getClassName());
        assertEquals("/sdcard/cache/lesson7.mp4", started.getStringExtra("record_playurl"));
        assertEquals("live-7", started.getStringExtra("CurrentLiveId"));
        assertEquals("/sdcard/cache/lesson7.mp4", LVDataTransfer.getInstance().getLvData().filePath);
        opens(started);
    }

    @Test
    public void aLiveWithoutLiveIdOpensNothingAndOneWithItOpensTheLiveRoom() throws Exception {
        APPLivingVodBean bean = new APPLivingVodBean();
        // A bean with no liveId starts no activity, so the recorded-start queue is empty.
        APPLivingVodHelper.jumpLivingSDK(bean);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same bean is reused with a liveId; the null check above emptied the queue, so the
        // next intent can only come from this second call.
        bean.liveId = "9001";
        APPLivingVodHelper.jumpLivingSDK(bean);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingJumpAppUtils.LIVING_ACTIVITY, started.getComponent().getClassName());
        assertEquals("9001", LVDataTransfer.getInstance().getLvData().liveId);
        opens(started);
    }

    @Test
    public void aLiveEntryWithUnreadableJsonOpensNothing() {
        // LivingVodHelper is called directly with a string; input that is not JSON must start
        // nothing and must not throw out of the call.
        LivingVodHelper.jumpLivingSDK("not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

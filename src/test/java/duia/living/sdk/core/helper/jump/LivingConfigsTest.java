/*
 * Robolectric tests showing that the live and replay rooms take the function string from their
 * sku's config on the stub server and fill their bottom pager. setUp starts and resets the stub
 * server, hands the application to the context holders and app-info init, and clears the function
 * string that LVDataTransfer's shared data bean may still hold from another test. Each test stores
 * different configs for the live and record types on one sku. It then enters a room through
 * APPLivingVodHelper, opens the started activity with awaitPages, and checks which of the two
 * strings the room kept.
 */
package duia.living.sdk.core.helper.jump;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.living.sdk.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.LivingEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The live and replay rooms load their sku's settings (living/getAppLiveConfigs) and add the bottom menu's course page. */
@RunWith(RobolectricTestRunner.class)
public class LivingConfigsTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        ShareCommonStore.setPrivateGuide489(true);
        // Cleared because the data bean belongs to a shared instance; without this, the final
        // assertions could pass on a value left by an earlier test.
        LVDataTransfer.getInstance().getDataBean().function = null;
    }

    /** Opens the started room and waits until its bottom pager holds the pages wanted. */
    @SuppressWarnings("unchecked")
    private static void awaitPages(Intent started, int pagerId, int pages) throws Exception {
        // The room's class is loaded by name from the recorded intent, so one helper serves both
        // rooms; the unchecked cast is why the warning is suppressed.
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        // The room is built with the recorded intent, so it reads the same extras it would get
        // from a real start.
        Activity room = Robolectric.buildActivity(page, started).setup().get();
        ViewPager pager = room.findViewById(pagerId);
        // The loop runs up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s,
        // so that the config response's callbacks run. It stops as soon as the pager holds the
        // wanted number of pages.
        for (int i = 0; i < 200 && pager.getAdapter().getCount() < pages; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Asserted after the loop, so a timeout reports the page count actually reached.
        assertEquals(pages, pager.getAdapter().getCount());
    }

    @Test
    public void theLiveRoomShowsTheCoursePageItsSkuSettingsOffer() throws Exception {
        // Sku 31 has "course,share" for live and "night" for record, and the live room has to pick
        // the live entry.
        LivingEndpoints.setConfig(31, LivingEndpoints.TYPE_LIVING, "course,share");
        LivingEndpoints.setConfig(31, LivingEndpoints.TYPE_RECORD, "night");
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.liveId = "9101";
        bean.skuID = 31;
        APPLivingVodHelper.jumpLivingSDK(bean);
        // Two pages are expected in the live room's bottom pager once its config has loaded.
        awaitPages(shadowOf(app).getNextStartedActivity(), R.id.vp_bottom_layout, 2);
        assertEquals("course,share", LVDataTransfer.getInstance().getDataBean().function);
    }

    @Test
    public void theReplayRoomReadsTheReplaySettingsOfItsSku() throws Exception {
        LivingEndpoints.setConfig(32, LivingEndpoints.TYPE_LIVING, "share");
        // Here the course entry is only in the record config, so the replay room reaching two
        // pages depends on it reading that type.
        LivingEndpoints.setConfig(32, LivingEndpoints.TYPE_RECORD, "course,night");
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.actionConfig = 256;
        bean.filePath = "/sdcard/cache/lesson8.mp4";
        bean.vodccLiveId = "live-8";
        bean.skuID = 32;
        APPLivingVodHelper.jumpLivingHuiFang(bean);
        awaitPages(shadowOf(app).getNextStartedActivity(), R.id.record_bottomContain, 2);
        // The replay room keeps the record-type string, not the live one.
        assertEquals("course,night", LVDataTransfer.getInstance().getDataBean().function);
    }
}

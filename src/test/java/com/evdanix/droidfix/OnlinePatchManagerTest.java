/*
 * Follows the patch check through two service starts. The test stores a patch name under "patch_"
 * plus the app's version name in the online-config preferences, then asks OnlinePatchManager to
 * start the check service. It runs that service from the recorded intent and reads the next
 * started intent, expecting the download service with that name and a local path ending in
 * patchCache/fix1.apk.
 */
package com.evdanix.droidfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot-fix check: a patch the online parameters name for this version and that is not on the device is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePatchManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    @Test
    public void aNamedPatchNotOnTheDeviceIsDownloaded() throws Exception {
        // The key is built from the running package's versionName, so the stored entry matches the
        // build under test.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // the online parameters as the config fetch keeps them
        SPUtils.getInstance("online-config").put("patch_" + version, "fix1.apk");

        OnlinePatchManager.getInstance().startCheckPatchService(app);
        // Robolectric records started services instead of running them, so the check service is
        // built and started by hand below.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckPatchService.class.getName(), check.getComponent().getClassName());

        Robolectric.buildService(CheckPatchService.class, check).create().startCommand(0, 1);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadPatchService.class.getName(), download.getComponent().getClassName());
        assertEquals("fix1.apk", download.getStringExtra(OnlinePatchManager.KEY_PATCH_NAME));
        assertTrue(download.getStringExtra(OnlinePatchManager.KEY_PATCH_LOCAL_PATH).endsWith("patchCache/fix1.apk"));
    }
}

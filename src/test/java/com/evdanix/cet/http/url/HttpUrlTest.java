/*
 * Checks that the English and ketang base URLs resolve once the app is set up. The test hands the
 * Robolectric application to Utils and ApplicationHelper, runs DuiaAppInfoInit, and only then
 * reads the two URLs.
 */
package com.evdanix.cet.http.url;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The servers' base URLs, looked up in NetworkUrlConfig for the app's environment. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlTest {
    @Test
    public void eachServerUrlIsFoundForTheEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        // The checks are loose: the English URL only has to start with http, and the ketang URL
        // only has to contain ketang.
        assertTrue(HttpUrl.getENGLISH_URL_ENV().startsWith("http"));
        assertTrue(HttpUrl.getKE_TANG_URL_ENV().contains("ketang"));
    }
}

package com.evdanix.cet.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat hands a pay answer to the component "<app package>.wxapi.WXPayEntryActivity": in this app that name
 * is the program's pay-result screen, which WeChat (another app) may start.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryAliasTest {

    @Test
    public void thePayAnswerOfWeChatReachesTheProgramsPayResultScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity");
        ActivityInfo info = app.getPackageManager().getActivityInfo(answer.getComponent(), PackageManager.GET_META_DATA);
        assertNotNull(info);
        assertEquals(com.evdanix.cet4.wxapi.WXPayEntryActivity.class.getName(), info.targetActivity);
        assertTrue(info.exported);
    }
}

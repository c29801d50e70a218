/*
 * Tests that the lesson-record page takes its title from the `goodsName` extra and loads a web
 * page whose URL carries the `activityId` extra. It needs no stub server, since only the title
 * text and the URL the web view was asked to load are checked.
 */
package com.evdanix.cet.activity.forum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class lesson-record page: its title comes from the intent once the views are bound, its page from the activity id. */
@RunWith(RobolectricTestRunner.class)
public class ShangKeJiLuActivityTest {

    @Test
    public void showsTheGoodsNameAsTitleAndLoadsTheRecordPageOfTheActivity() {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Intent intent = new Intent(app, ShangKeJiLuActivity_.class)
                .putExtra("goodsName", "四级精讲班").putExtra("activityId", 4321);
        ShangKeJiLuActivity page = Robolectric.buildActivity(ShangKeJiLuActivity_.class, intent).setup().get();

        assertEquals("四级精讲班", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is passed as the failure message so a mismatch shows what was loaded.
        assertTrue(loaded, loaded.contains("activityId=4321"));
    }
}

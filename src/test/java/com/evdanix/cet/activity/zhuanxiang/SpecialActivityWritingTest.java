/*
 * Checks that the home's 写作 tile opens the special screen with the essay-correction entrance
 * visible and its two teaching videos in the strip. It seeds a writing item with id 13 and an icon
 * served from the stub server, and adds two videos under that item. It finds the tile's label on
 * the home by its text, taps the label's parent and settles on the screen that opens. byText does
 * the text lookups for both the home and the video strip.
 */
package com.evdanix.cet.activity.zhuanxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.WordsSyncEndpoints;

/**
 * The home's special-project tile of the server's writing item (写作) opens the special screen with the
 * essay-correction entrance shown: the screen shows it only for the item whose name equals the app's
 * writing word. Its two teaching videos show as cards of the horizontal strip.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityWritingTest {

    /**
     * Searches depth-first for the first TextView whose text equals the given string exactly; it
     * returns null when no view in the tree matches. contentEquals compares characters, so styled
     * text still matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void theWritingTileOpensTheSpecialScreenWithTheEssayEntrance() throws Exception {
        StubServer.start();
        StubState.reset();
        // The icon URL's path is served with three bytes, so loading the tile's icon gets a body.
        StubState.putImage("/icon/write.png", new byte[] {1, 2, 3});
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 13);
        item.put("name", "写作");
        item.put("iconUrl", "http://img.test.example/icon/write.png");
        item.put("target", "write");
        StubState.addEnItem(687, 6, item);
        // Both videos are filed under item 13, the writing item, so they belong on its special
        // screen.
        WordsSyncEndpoints.addSpecialVideo(687, 13, 4001, "Essay structure basics");
        WordsSyncEndpoints.addSpecialVideo(687, 13, 4002, "Linking words that score");

        Activity a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);

        View label = byText(a.findViewById(R.id.main_page_special_project_fragment), "写作");
        assertNotNull("no 写作 tile on the home", label);
        // The tap goes to the label's parent view, not to the label.
        AppLauncher.tap((View) label.getParent());
        Activity special = AppLauncher.settle(a, 3000);

        // The class is compared with equals, so only SpecialActivity_ itself passes, not a
        // subclass.
        assertEquals(SpecialActivity_.class, special.getClass());
        assertEquals(View.VISIBLE, special.findViewById(R.id.fl_hw_essay_enter).getVisibility());
        View strip = special.findViewById(R.id.rcv_jiaoxueshipin);
        // isShown is true only when the strip and all of its ancestors are visible.
        assertTrue(strip.isShown());
        assertNotNull(byText(strip, "Essay structure basics"));
        assertNotNull(byText(strip, "Linking words that score"));
    }
}

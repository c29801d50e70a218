/*
 * Walks the essay-correction path as a signed-in user through the real screens, from the home tab
 * to a corrected essay and back. The stub server gets a home tile that targets writing, an
 * account, one corrected essay record from a day earlier and a membership goods. Each tap is
 * followed by `settle` or `follow` to reach the next activity before it is checked. Finally, going
 * back to the guide and tapping the camera entry shows the membership price and the
 * open-membership button.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.EssayEndpoints;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VipGoodsEndpoints;

/**
 * Essay correction as a signed-in user reaches it: the home's 写作 tile, the writing page's
 * correction entrance, the correction guide, its history and a corrected essay's result; back on
 * the guide, 拍照批改 within 48 hours of that correction offers membership.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayCorrectionFromHomeTileTest {

    @After
    public void tearDown() {
        // Signs the test user out so later tests start signed out.
        SignIn.forget();
    }

    @Test
    public void theWritingTileLeadsThroughTheHistoryToACorrectedEssay() throws Exception {
        StubServer.start();
        StubState.reset();
        // A home item under 687 and 6 whose target is "write"; it is what makes the writing tile
        // appear.
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 13);
        item.put("name", "写作");
        item.put("target", "write");
        StubState.addEnItem(687, 6, item);
        int uid = StubState.addAccount("13800000351", "secret", "Eva");
        // Signs in with the phone number from the main screen and returns the activity the app is
        // on afterwards.
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000351");
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        // Gives the home tab up to 2000 ms to load before the tile is looked up.
        a = AppLauncher.settle(a, 2000);
        // The correction result as the server returns it: overall score 82.5, a comment, three
        // category scores and no sentence comments.
        String correction = "{\"RequestId\":\"r1\",\"Data\":{\"Comment\":\"结构清晰，用词准确。\",\"Score\":82.5,"
                + "\"ScoreCat\":{\"Words\":{\"Score\":80},\"Sentences\":{\"Score\":75},\"Structure\":{\"Score\":90}},\"SentenceComments\":[]}}";
        // The record's time is 86400000 ms, that is 24 hours, before now, which falls inside the
        // 48-hour window that makes the camera entry offer membership.
        EssayEndpoints.addRecord(uid, 687, "My college life is colorful.", 82.5, 1, correction, System.currentTimeMillis() - 86400000L);
        // The membership goods whose price 199.0 is checked at the end.
        VipGoodsEndpoints.addVipGoods(687, "四级会员", 199.0, 10);

        a = HomeTiles.tile(a, "写作");
        AppLauncher.tap(a.findViewById(R.id.fl_hw_essay_enter));
        a = AppLauncher.settle(a, 2000);
        assertTrue(String.valueOf(a), a instanceof ECCGuideActivity);

        AppLauncher.tap(a.findViewById(R.id.tv_ecc_guide_history));
        // `follow` moves to the activity the settled page started, which should be the history
        // list.
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));
        assertTrue(String.valueOf(a), a instanceof ECCRecordListActivity);
        // Opens the record by the start of its essay text.
        HomeTiles.tap(HomeTiles.text(a.getWindow().getDecorView(), "My college"));
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));

        assertTrue(String.valueOf(a), a instanceof ECCResultActivity);
        // 82.5 rounds half to even
        assertEquals("82", ((TextView) a.findViewById(R.id.tv_all_score)).getText().toString());
        assertEquals("结构清晰，用词准确。", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
        assertNotNull(HomeTiles.text(a.findViewById(R.id.ll_ecc_result), "My college life is colorful."));

        // Back from the result goes to the history list, and the back icon there returns to the
        // guide.
        a.onBackPressed();
        a = AppLauncher.settle(a, 2000);
        HomeTiles.tap(a.findViewById(R.id.iv_back));
        a = AppLauncher.settle(a, 2000);
        HomeTiles.tap(a.findViewById(R.id.tv_ecc_guide_camera));
        AppLauncher.settle(a, 2000);
        // The price text is the double 199.0 as written, not formatted to a whole number.
        assertEquals("199.0", ((TextView) AppLauncher.findOnScreen(a, R.id.vip_price_tv)).getText().toString());
        assertTrue(AppLauncher.findOnScreen(a, R.id.open_vip_btn_sdv).isShown());
    }
}

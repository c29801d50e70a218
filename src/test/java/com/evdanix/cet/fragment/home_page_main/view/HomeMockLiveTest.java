/*
 * Checks the home's 模考 tile when the mock exam's live lesson is on. It seeds a 听力 item and a
 * mock-exam config: one paper, one live lesson with a single result, and no goods or videos. It
 * opens the tile from the home, reads the 进入公开课 button and taps it, expecting LivingActivity to be
 * in front.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import static com.evdanix.cet.tools.HomeTiles.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;

import duia.living.sdk.living.play.view.LivingActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * The home's 模考 tile with the mock's live lesson on now and no configured value: 进入公开课 opens the
 * live room. Own JVM: the live SDK's jump keeps the first app's context.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMockLiveTest {

    @Test
    public void theMockExamsLiveOnNowOpensTheLiveRoom() throws Exception {
        StubServer.start();
        StubState.reset();
        // The paper's times are relative to now: it opens one day later (86400000 ms) and ends two
        // days later (172800000 ms).
        long now = System.currentTimeMillis();
        StubState.addEnItem(687, 6, m("id", 11, "name", "听力", "iconUrl", "", "target", "listen"));
        // The config's mkpc entry holds the single live result, with status 1 and state 0. mkgood
        // and mkvideo are empty lists rather than missing keys.
        StubState.setItemConfig(687, 6, "mock-exam", m("id", 21, "name", "六月模考", "configs", m(
                "mkpaper", List.of(m("id", 31, "itemId", 21, "bookPaper", 0, "bookPaperCount", 120, "vedioName", "六月全真模考",
                        "showTitle", "限时 130 分钟", "openTime", now + 86400000L, "endTime", now + 172800000L, "serverTime", now)),
                "mkpc", List.of(m("id", 32, "itemId", 21, "vedioName", "模考直播讲评", "showTitle", "名师逐题讲解",
                        "result", List.of(m("title", "讲评课", "teacherName", "王老师", "livePicUrl", "", "status", 1, "state", 0,
                                "operatorCompany", 1, "ccliveId", "cc-32")))),
                "mkgood", List.of(), "mkvideo", List.of())));
        Activity main = HomeTiles.mainScreen();
        // The first TextView under the special-project fragment whose text contains 模考 is taken as
        // the tile's label.
        View tile = HomeTiles.find(main.findViewById(R.id.main_page_special_project_fragment),
                x -> x instanceof TextView && ((TextView) x).getText().toString().contains("模考"));
        // The tap goes to the label's parent view, as with the home's other tiles.
        AppLauncher.tap((View) tile.getParent());
        Activity mock = AppLauncher.settle(main, 2000);
        TextView enter = mock.findViewById(R.id.tv_gotogongkaike);
        assertEquals("进入公开课", enter.getText().toString());
        AppLauncher.tap(enter);
        assertTrue(AppLauncher.settle(mock, 1000) instanceof LivingActivity);
    }
}

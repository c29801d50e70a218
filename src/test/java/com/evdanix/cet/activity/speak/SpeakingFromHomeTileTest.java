package com.evdanix.cet.activity.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import stubserver.SpokenEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Speaking practice from the home's 口语 tile: the topic cards, a card's topics with how many tried
 * each, a topic with its best recording, and a recording, which the speech stand-in answers with an
 * error that the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakingFromHomeTileTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            x.put((String) kv[i], kv[i + 1]);
        }
        return x;
    }

    private static void seed() {
        StubServer.start();
        StubState.reset();
        StubState.addEnItem(687, 6, m("id", 15, "name", "口语", "target", "spoken"));
        SpokenEndpoints.addCard(687, m("id", 71, "name", "日常口语", "logoImg", ""));
        SpokenEndpoints.addCategory(71, 81, "校园");
        SpokenEndpoints.addSpoken(71, 81, m("id", 901L, "title", "自我介绍", "english", "Let me introduce myself.",
                "chinese", "让我介绍一下自己。", "author", "Tom", "audio", "", "audioSecond", 3));
        SpokenEndpoints.addSpoken(71, 81, m("id", 902L, "title", "问路", "english", "Where is the library?",
                "chinese", "图书馆在哪里？", "author", "Tom", "audio", "", "audioSecond", 2));
        SpokenEndpoints.addTest(StubState.addAccount("13800000352", "secret", "Ben"), 901, 92, "", 3);
    }

    @Test
    public void theSpeakingTileLeadsToATopicAndItsRecording() throws Exception {
        seed();
        StubState.addAccount("13800000353", "secret", "Cleo");
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000353");
        a.findViewById(R.id.cet_main_tab_home_rb).performClick();
        a = AppLauncher.settle(a, 2000);

        a = HomeTiles.tile(a, "口语");
        assertTrue(String.valueOf(a), a instanceof SpeakingActivity_);
        assertEquals("已有1个同学参与", ((TextView) a.findViewById(R.id.tv_join_work)).getText().toString());
        a.findViewById(R.id.sdv_cardimg).performClick();
        a = AppLauncher.settle(a, 2000);
        assertNotNull(HomeTiles.text(a.getWindow().getDecorView(), "1人测试过"));

        ListView topics = a.findViewById(R.id.lv_speaklist);
        topics.performItemClick(topics.getChildAt(1), 1, 0);
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));
        assertTrue(String.valueOf(a), a instanceof SpeakingDetailActivity_);
        assertEquals("Ben", ((TextView) a.findViewById(R.id.tv_highst_name)).getText().toString());
        assertEquals("92分", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = a.findViewById(R.id.cet_fragment_almevio_luyin_bt);
        record.performClick();
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppLauncher.settle(a, 2000);
        // the app shows the speech service's own error description
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("speech service not available", shown.getText().toString());
    }

    @Test
    public void myRecordsListTheTopicsIRecorded() throws Exception {
        seed();
        SpokenEndpoints.addTest(StubState.addAccount("13800000354", "secret", "Dan"), 902, 71, "", 2);
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000354");
        a.findViewById(R.id.cet_main_tab_home_rb).performClick();
        a = HomeTiles.tile(AppLauncher.settle(a, 2000), "口语");
        a.findViewById(R.id.sdv_cardimg).performClick();
        a = AppLauncher.settle(a, 2000);
        a.findViewById(R.id.rl_right).performClick();
        a = AppLauncher.settle(a, 2000);

        assertTrue(String.valueOf(a), a instanceof MyOralListActivity_);
        View mine = a.findViewById(R.id.lv_myorallist);
        assertNotNull(HomeTiles.text(mine, "问路"));
        assertNull(HomeTiles.text(mine, "自我介绍"));
    }
}

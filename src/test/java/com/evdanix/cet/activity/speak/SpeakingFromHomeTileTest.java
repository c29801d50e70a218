/*
 * Tests speaking practice reached from the home 口语 tile against the stub server. seed adds the
 * tile, one card with one category and two topics, and one recorded test by a first account
 * scoring 92 on topic 901. Most tests then sign in a further account by one-key sign-in and go
 * from the tile to the card, its topic list and a topic page; topic does that path for a given
 * row. They check the participant counts, the best recording on a topic page, the error toast when
 * recording starts, the leaderboard page and its HTML, the share flow, a coloured wrong word, the
 * empty state with no cards, and the list of the user's own recordings.
 */
package com.evdanix.cet.activity.speak;

import static com.evdanix.cet.tools.HomeTiles.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import almevio.AlmeVioRecordDao;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * error that the app shows; the topic's leaderboard and sharing a recording; no cards at all.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakingFromHomeTileTest {

    @After
    public void tearDown() {
        // Forgetting the signed-in account keeps it from carrying into the next test.
        SignIn.forget();
    }

    private static void seed() {
        StubServer.start();
        StubState.reset();
        // Adds the home item named 口语 with target spoken, which HomeTiles.tile finds by that name.
        StubState.addEnItem(687, 6, m("id", 15, "name", "口语", "target", "spoken"));
        SpokenEndpoints.addCard(687, m("id", 71, "name", "日常口语", "logoImg", ""));
        SpokenEndpoints.addCategory(71, 81, "校园");
        SpokenEndpoints.addSpoken(71, 81, m("id", 901L, "title", "自我介绍", "english", "Let me introduce myself.",
                "chinese", "让我介绍一下自己。", "author", "Tom", "audio", "", "audioSecond", 3));
        SpokenEndpoints.addSpoken(71, 81, m("id", 902L, "title", "问路", "english", "Where is the library?",
                "chinese", "图书馆在哪里？", "author", "Tom", "audio", "", "audioSecond", 2));
        // addAccount returns the new user id, which becomes the author of a test of topic 901
        // scoring 92. This single test is what the pages count as one participant and show as the
        // best recording.
        SpokenEndpoints.addTest(StubState.addAccount("13800000352", "secret", "Ben"), 901, 92, "", 3);
    }

    @Test
    public void theSpeakingTileLeadsToATopicAndItsRecording() throws Exception {
        seed();
        StubState.addAccount("13800000353", "secret", "Cleo");
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000353");
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = AppLauncher.settle(a, 2000);

        a = HomeTiles.tile(a, "口语");
        assertTrue(String.valueOf(a), a instanceof SpeakingActivity_);
        // The one participant comes from the test added in seed, because the account signed in
        // here has recorded nothing.
        assertEquals("已有1个同学参与", ((TextView) a.findViewById(R.id.tv_join_work)).getText().toString());
        AppLauncher.tap(a.findViewById(R.id.sdv_cardimg));
        a = AppLauncher.settle(a, 2000);
        assertNotNull(HomeTiles.text(a.getWindow().getDecorView(), "1人测试过"));

        ListView topics = a.findViewById(R.id.lv_speaklist);
        // Rows are counted as in topic, so row 1 is the first seeded topic, 901.
        topics.performItemClick(topics.getChildAt(1), 1, 0);
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));
        assertTrue(String.valueOf(a), a instanceof SpeakingDetailActivity_);
        assertEquals("Ben", ((TextView) a.findViewById(R.id.tv_highst_name)).getText().toString());
        assertEquals("92分", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());

        // The microphone permission is granted through the shadow before the tap, so no permission
        // prompt stops the flow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = a.findViewById(R.id.cet_fragment_almevio_luyin_bt);
        AppLauncher.tap(record);
        long t = SystemClock.uptimeMillis();
        // After the tap, a raw ACTION_DOWN at (5, 5) is sent to the button, with its down time and
        // event time both set to the current uptime.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppLauncher.settle(a, 2000);
        // the app shows the speech service's own error description
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The message view of the latest toast is read, so the toast's view has to contain
        // android.R.id.message.
        assertEquals("speech service not available", shown.getText().toString());
    }

    /** Signed in with the phone's account, the topic at row (1: 自我介绍, 2: 问路) opened from the 口语 tile. */
    private static Activity topic(String phone, int row) throws Exception {
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), phone);
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = HomeTiles.tile(AppLauncher.settle(a, 2000), "口语");
        AppLauncher.tap(a.findViewById(R.id.sdv_cardimg));
        a = AppLauncher.settle(a, 2000);
        ListView topics = a.findViewById(R.id.lv_speaklist);
        // The child view passed to performItemClick is taken at the same index as the row, so row
        // has to be a child position that is currently shown.
        topics.performItemClick(topics.getChildAt(row), row, 0);
        return HomeTiles.follow(AppLauncher.settle(a, 2000));
    }

    @Test
    public void theLeaderboardRanksTheTopicsLearnersByTheirBestScore() throws Exception {
        seed();
        int eve = StubState.addAccount("13800000355", "secret", "Eve");
        // This account gets two tests on topic 901, scoring 60 and 85. The board must list only
        // the better one, 85, after the first account's 92.
        SpokenEndpoints.addTest(eve, 901, 60, "", 3);
        SpokenEndpoints.addTest(eve, 901, 85, "", 3);
        StubState.addAccount("13800000356", "secret", "Finn");
        Activity a = topic("13800000356", 1);
        AppLauncher.tap(a.findViewById(R.id.tv_tobigebang));
        a = AppLauncher.settle(a, 2000);

        assertTrue(String.valueOf(a), a instanceof BiGeRankListWapActivity_);
        assertEquals("口语比个榜", ((TextView) a.findViewById(R.id.textview_action_title)).getText().toString());
        String page = Shadows.shadowOf((WebView) a.findViewById(R.id.cet_oral_rank_wb)).getLastLoadedUrl();
        // The loaded URL has to carry topic id 901 and a userId query parameter.
        assertTrue(page, page.contains("learn-app/rank/spoken/901?userId="));
        // The page is fetched directly from the stub because the WebView shadow only records the
        // URL it was given.
        try (java.io.InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<ol><li>Ben 92分</li><li>Eve 85分</li></ol>"));
        }
    }

    @Test
    public void aRecordingIsSharedFromTheTopicPage() throws Exception {
        seed();
        // This recording has an audio URL and a length of 65, which the share page shows below as
        // 1' 5.
        SpokenEndpoints.addTest(StubState.addAccount("13800000358", "secret", "Hana"), 902, 80, "http://img.test.example/audio/902.mp3", 65);
        Activity a = topic("13800000358", 2);
        View share = a.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_share_sdv);
        AppLauncher.tap(share);
        AppLauncher.settle(a, 1000);
        // the first share tells where it goes; closing the notice shares
        TextView gotIt = (TextView) AppLauncher.findOnScreen(a, R.id.pop_confirm_tv);
        assertEquals("知道了", gotIt.getText().toString());
        AppLauncher.tap(gotIt);
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));

        assertTrue(String.valueOf(a), a instanceof OneRecordShareActivity_);
        assertEquals("Where is the library?", ((TextView) a.findViewById(R.id.tv_onerecord)).getText().toString());
        // 65 splits into 1 minute and 5 seconds, written without zero padding.
        assertEquals("1' 5", ((TextView) a.findViewById(R.id.tv_onerecortime)).getText().toString());
        // a call holds the audio focus: tapping the recording plays nothing
        Shadows.shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        AppLauncher.tap(a.findViewById(R.id.rl_onerecord));
        AppLauncher.tap(a.findViewById(R.id.tv_onrecordsharebuttom));
        AppLauncher.settle(a, 1000);
        // no share platform can be had here: the app says so
        assertNotNull(HomeTiles.text(ShadowToast.getLatestToast().getView(), "暂不支持分享"));
    }

    @Test
    public void aRecordingWithOneWrongWordShowsThatWordColoured() throws Exception {
        seed();
        SpokenEndpoints.addSpoken(71, 81, m("id", 903L, "title", "借书", "english", "Can I borrow this book?",
                "chinese", "我能借这本书吗？", "author", "Tom", "audio", "", "audioSecond", 2));
        // The JSON argument gives borrow a score of 40, and the page must colour exactly that
        // word. The returned test id is kept for the cleanup below.
        int test = SpokenEndpoints.addTest(StubState.addAccount("13800000359", "secret", "Ida"), 903, 70, "http://img.test.example/audio/903.mp3", 2, "[{\"borrow\":40}]");
        try {
            // Row 3 is the third topic, 903, which is added after seed's two topics.
            Activity a = topic("13800000359", 3);
            TextView english = (TextView) AppLauncher.findOnScreen(a, R.id.cet_fragment_almevio_pingce_almevio_result_en_tv);
            Spanned shown = (Spanned) english.getText();
            ForegroundColorSpan[] coloured = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
            // Exactly one coloured span is expected, and it covers the characters of borrow, so no
            // other word of the sentence is marked.
            assertEquals(1, coloured.length);
            assertEquals("borrow", shown.subSequence(shown.getSpanStart(coloured[0]), shown.getSpanEnd(coloured[0])).toString());
        } finally {
            // the app keeps its copy of the recording, and the next test's recording may get the same id
            AlmeVioRecordDao.deleteByTestId(test);
        }
    }

    @Test
    public void withNoCardsTheSpeakingPageShowsItsEmptyState() throws Exception {
        // There is no seed here: the tile exists, but no card is added for it.
        StubServer.start();
        StubState.reset();
        StubState.addEnItem(687, 6, m("id", 15, "name", "口语", "target", "spoken"));
        Activity a = HomeTiles.mainScreen();
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = HomeTiles.tile(AppLauncher.settle(a, 2000), "口语");

        assertTrue(String.valueOf(a), a instanceof SpeakingActivity_);
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_erro_conn).getVisibility());
    }

    @Test
    public void myRecordsListTheTopicsIRecorded() throws Exception {
        seed();
        // This account records only topic 902, so its list must show that title and not the title
        // of topic 901.
        SpokenEndpoints.addTest(StubState.addAccount("13800000354", "secret", "Dan"), 902, 71, "", 2);
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000354");
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = HomeTiles.tile(AppLauncher.settle(a, 2000), "口语");
        AppLauncher.tap(a.findViewById(R.id.sdv_cardimg));
        a = AppLauncher.settle(a, 2000);
        AppLauncher.tap(a.findViewById(R.id.rl_right));
        a = AppLauncher.settle(a, 2000);

        assertTrue(String.valueOf(a), a instanceof MyOralListActivity_);
        View mine = a.findViewById(R.id.lv_myorallist);
        assertNotNull(HomeTiles.text(mine, "问路"));
        assertNull(HomeTiles.text(mine, "自我介绍"));
    }
}

/*
 * Drives the listening study flow against the stub server. It seeds a 听力 item, three sentences and
 * two questions for article 41, and an account, then signs in and opens the tile into
 * SpecialFlutterActivity. Next it plays the Dart page's part by encoding a toStudy call with
 * StandardMessageCodec and dispatching it on the listen homePage channel. It follows to the study
 * screen, answers the first question right and the second wrong, and checks the report's counts.
 * text finds a view by its text on the window's decor view. tap taps a view, runs the main
 * looper's pending work and settles on the activity then in front.
 */
package com.evdanix.cet.activity.zhuanxiang;

import static com.evdanix.cet.tools.HomeTiles.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import io.flutter.plugin.common.StandardMessageCodec;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import stubserver.ListenEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The 听力 tile's Flutter page asks its host to study a paper's article (toStudy): the study screen
 * gives the article's exercise from the server, takes the answers, and shows their report; its
 * 逐句精听原文 leads on to the article's sentences.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningStudyFromTileTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    private static View text(Activity a, String text) {
        View v = HomeTiles.text(a.getWindow().getDecorView(), text);
        // The searched text doubles as the assertion message, so a failure names the text that was
        // not found.
        assertNotNull(text, v);
        return v;
    }

    private static Activity tap(Activity a, View v) throws Exception {
        HomeTiles.tap(v);
        // Tasks the tap posted run before settle looks for the activity now in front.
        ShadowLooper.idleMainLooper();
        return AppLauncher.settle(a, 2000);
    }

    @Test
    public void aPaperTappedOnTheListeningPageIsStudiedAndReported() throws Exception {
        StubServer.start();
        StubState.reset();
        StubState.addEnItem(687, 6, m("id", 11, "name", "听力", "target", "listen"));
        // Robolectric's MediaPlayer shadow reports every source as 1000 ms long with no
        // preparation delay, so the sentence and question audio can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String voice = "http://img.test.example/listening/talk.mp3";
        // The voice URL's path is served with four bytes, so fetching the audio gets a body.
        StubState.putImage("/listening/talk.mp3", new byte[] {1, 2, 3, 4});
        for (int i = 1; i <= 3; i++) {
            // Sentences get ids 501 to 503, and each has its own numbered text, which lets the
            // sentence screen be recognised later.
            ListenEndpoints.addSentence(41, m("id", 500 + i, "original", "Sentence " + i + " of the talk.", "translation", "第" + i + "句", "voice", voice));
        }
        // Question 601 has answer A, so tapping "A ticket" is the right answer; question 602 has
        // answer B, so "At home" is wrong.
        ListenEndpoints.addTitle(41, m("id", 601, "title", "What does the man want?", "translate", "男士想要什么？", "voice", voice,
                "options", m("A", "A ticket", "B", "A book"), "optionsTranslate", m("A", "票", "B", "书"), "answer", "A", "analyzeText", "他说要买票。"));
        ListenEndpoints.addTitle(41, m("id", 602, "title", "Where are they?", "translate", "他们在哪里？", "voice", voice,
                "options", m("A", "At home", "B", "At a station"), "optionsTranslate", m("A", "在家", "B", "在车站"), "answer", "B", "analyzeText", "在车站。"));
        StubState.addAccount("13800000371", "secret", "Ivy");
        Activity a = SignIn.oneKey(HomeTiles.mainScreen(), "13800000371");
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = HomeTiles.tile(AppLauncher.settle(a, 2000), "听力");
        assertTrue(String.valueOf(a), a instanceof SpecialFlutterActivity);

        // The paper travels as a JSON string inside the argument map, not as a nested map. It
        // holds the paper, the article being studied (41) and the paper's two articles.
        String paper = "{\"paper\":{\"id\":31,\"pname\":\"2024年6月四级\",\"paperNo\":\"第1套\"},"
                + "\"curArticle\":{\"id\":41,\"paperId\":31,\"name\":\"长对话\",\"type\":1,\"sentenceNum\":3,\"studySentenceNo\":1},"
                + "\"articles\":[{\"id\":41,\"paperId\":31,\"name\":\"长对话\",\"type\":1,\"sentenceNum\":3,\"studySentenceNo\":1,\"titleNum\":2},"
                + "{\"id\":42,\"paperId\":31,\"name\":\"短文\",\"type\":3,\"sentenceNum\":5,\"titleNum\":3}]}";
        // The method name and its argument map are encoded together as one two-item list. The
        // reply callback ignores the reply, because the test only checks which screen opens.
        ByteBuffer call = StandardMessageCodec.INSTANCE.encodeMessage(
                Arrays.asList("toStudy", m("paper", paper, "selectArticle", false, "isReset", false)));
        ((SpecialFlutterActivity) a).getFlutterEngine().getDartExecutor().dispatchMessage(
                "flutter.cet.evdanix.com/special/listen/homePage", call, reply -> { });
        a = HomeTiles.follow(AppLauncher.settle(a, 2000));
        assertTrue(String.valueOf(a), a instanceof ListeningStudyActivity);

        // Before any answer, the study screen shows the learned-sentence counter and question 1 of
        // 2.
        text(a, "已学0/5句");
        text(a, "1/2");
        a = tap(a, text(a, "A ticket"));
        text(a, "正确答案：A");
        // The arrow moves from the first question's answer view on to the second question.
        AppLauncher.tap(a.findViewById(R.id.listen_answer_next_page_arrow_sdv));
        a = tap(a, text(a, "At home"));

        // One of the two answers was right, so the report shows 1 complete, 2 questions and a rate
        // of 50 (1 of 2, as a percentage).
        assertEquals("1", ((TextView) a.findViewById(R.id.listen_exercise_complete_num_tv)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.cet_listen_report_topic_num_tv)).getText().toString());
        assertEquals("50", ((TextView) a.findViewById(R.id.cet_listen_report_correct_rate_tv)).getText().toString());

        // The report's sentence-by-sentence entry opens the article's sentences, and the test
        // expects the second sentence's text on screen.
        a = tap(a, a.findViewById(R.id.go_listen_by_listen_tv));
        text(a, "Sentence 2");
    }
}

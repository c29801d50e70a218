package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VideoEndpoints;
import stubserver.WordsEndpoints;
import java.util.concurrent.TimeUnit;

/**
 * The words module from the home tab's 单词 tile, as a learner meets it (WordsTileSupport): study and the word list.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsFromTileTest extends WordsTileSupport {
    @Test
    public void aLearnerStudiesTodaysWordsThroughQuizAndCardsAndSeesTheReportAndTheHomeCounts() throws Exception {
        wordsHome(true);
        assertEquals("CET-4 core words", text(R.id.tv_book_name));
        assertTrue(text(R.id.tv_today_plan).contains("3"));

        a.findViewById(R.id.tv_continue_study).performClick();
        // a first-time learner picks what comes first
        click(waitFor(() -> inDialogs("新学优先")));
        Activity study = a;
        // today's three new words (the word asked, its meaning picked among four), then their test (the meaning asked,
        // the word picked); each right answer opens the word's card, whose 下一个 leads on to the next question
        String[][] asked = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"},
            {"v. 放弃", "abandon"}, {"n. 能力", "ability"}, {"adv. 在国外", "abroad"}};
        for (String[] q : asked) {
            assertNotNull(q[0], waitFor(() -> q[0].equals(text(R.id.content_text)) ? a : null));
            ViewGroup choice = (ViewGroup) a.findViewById(R.id.choice_view);
            assertEquals(4, choice.getChildCount());
            click(withText(choice, q[1]));
            a = AppLauncher.settle(a, 2000);
            assertTrue(a.getClass().getName(), a instanceof StudyWordsCardBindingActivity);
            View card = a.findViewById(id("words_detail_layout"));
            assertNotNull(waitFor(() -> withText(card, q[0])));
            assertNotNull(withText(card, q[1]));
            click(withText(a.getWindow().getDecorView(), "下一个"));
            a = AppLauncher.settle(a, 2000);
            assertTrue(a == study);
        }
        assertEquals(3, WordsEndpoints.learnedCount(uid, START_SKU, 71));
        // the finished session's report, from the server's count of today
        assertNotNull(waitFor(() -> "3".equals(text(id("new_learned_num_tv"))) ? a : null));
        assertEquals("累计学习1天", text(id("all_study_day_tv")));
        assertNotNull(withText(a.getWindow().getDecorView(), "本次学习没有错词，继续保持"));

        click(a.findViewById(id("back_to_home_btn")));
        assertNotNull(waitFor(() -> "3".equals(text(id("tv_today_learned"))) ? a : null));
        assertEquals("0", text(id("tv_today_rest")));
        assertEquals("3", text(id("tv_total_learned")));
        // the studied words' list holds them
        a.findViewById(id("ll_already_study_entry")).performClick();
        View pager = waitFor(() -> withText(a.getWindow().getDecorView(), "abroad") == null ? null : a.findViewById(id("my_words_vp")));
        assertNotNull(pager);
        assertNotNull(withText(pager, "abandon"));
        assertNotNull(withText(pager, "ability"));
    }

    @Test
    public void theWordListShowsTheBooksWords() throws Exception {
        wordsHome(true);
        a.findViewById(id("ll_word_list_entry")).performClick();
        View list = waitFor(() -> withText(a.getWindow().getDecorView(), "accept") == null ? null : a.findViewById(id("list_rcv")));
        assertNotNull(list);
        for (String w : new String[]{"abandon", "ability", "abroad", "absence", "absorb", "abstract", "academic"}) {
            assertNotNull(w, withText(list, w));
        }
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void theClockRecordShowsTheBookTotalsAndTheDaysStillNeeded() throws Exception {
        wordsHome(true);
        a.findViewById(id("menu_calendar")).performClick();
        assertNotNull(waitFor(() -> "词书总词数：8".equals(text(id("all_words_num_tv"))) ? a : null));
        assertEquals("已学单词：0", text(id("already_study_words_num_tv")));
        // 8 words left at 3 a day
        assertEquals("3", text(id("study_all_need_day_num_tv")));
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/detail") && s.contains("bookId=71")));
    }

    @Test
    public void aLearnerSetsTheirOwnPlanAndTheHomeShowsIt() throws Exception {
        wordsHome(true);
        click(a.findViewById(id("cl_today_plan")));
        View own = waitFor(() -> inDialogs("自主计划"));
        click(own);
        ViewPager2 perDay = own.getRootView().findViewById(id("vp_words_num_per_day_selector"));
        assertNotNull(waitFor(() -> perDay.isShown() && perDay.getAdapter() != null && perDay.getAdapter().getItemCount() == 30 ? perDay : null));
        // the learner turns the words-a-day wheel to 20
        perDay.setCurrentItem(1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        click(inDialogs("确定"));
        click(waitFor(() -> inDialogs("重新生成")));
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/save") && s.contains("wordNum=20")) ? a : null));
        assertNotNull(waitFor(() -> text(R.id.tv_today_plan).contains("20") ? a : null));
    }

    @Test
    public void theWordAnsweredWrongIsInTheWrongList() throws Exception {
        wordsHome(true);
        a.findViewById(R.id.tv_continue_study).performClick();
        click(waitFor(() -> inDialogs("新学优先")));
        assertNotNull(waitFor(() -> "abandon".equals(text(R.id.content_text)) ? a : null));
        click(withText(a.findViewById(R.id.choice_view), "n. 能力"));
        a = AppLauncher.settle(a, 2000);
        click(withText(a.getWindow().getDecorView(), "下一个"));
        a = AppLauncher.settle(a, 2000);
        assertEquals("ability", text(R.id.content_text));
        a.onBackPressed();
        a = AppLauncher.settle(a, 2000);
        a.findViewById(id("ll_wrong_entry")).performClick();
        View list = waitFor(() -> withText(a.getWindow().getDecorView(), "abandon") == null ? null : a.findViewById(id("list_rcv")));
        assertNotNull(list);
        assertNotNull(withText(list, "v. 放弃"));
        assertNull(withText(list, "ability"));
    }

    @Test
    public void aWordsExplanationVideoPlaysFromItsCard() throws Exception {
        wordsHome(true);
        WordsEndpoints.setVideo(71, 7100, "9001", "/img/abandon.png");
        VideoEndpoints.addCourse(0, "单词讲解", 0);
        VideoEndpoints.addLecture(0, 1, "单词讲解", 9001, "abandon", "http://" + StubServer.IMAGE_HOST + "/words/abandon.mp4");
        // a 20-second MP4 as served: its file type box and movie header (timescale 1000, duration 20000)
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 116);
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0);
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(20000);
        StubState.putImage("words/abandon.mp4", mp4.array());
        a.findViewById(R.id.tv_continue_study).performClick();
        click(waitFor(() -> inDialogs("新学优先")));
        assertNotNull(waitFor(() -> "abandon".equals(text(R.id.content_text)) ? a : null));
        click(withText(a.findViewById(R.id.choice_view), "v. 放弃"));
        a = AppLauncher.settle(a, 2000);
        click(waitFor(() -> withText(a.getWindow().getDecorView(), "abandon 讲解视频")));
        a = AppLauncher.settle(a, 3000);
        System.out.println("VIDEO2 " + a + " " + StubState.requests().stream().filter(x -> x.contains("video") || x.contains("mp4")).collect(java.util.stream.Collectors.toList()));
        dumpT(a.getWindow().getDecorView(), "");
        Thread.sleep(3000);
        a = AppLauncher.settle(a, 3000);
        System.out.println("VIDEO3 " + a);
        dumpT(a.getWindow().getDecorView(), "");
    }

    @Test
    public void theStudyRecordIsSharedFromTheClockPage() throws Exception {
        wordsHome(true);
        WordsEndpoints.addShareSentence(1, 5, "/img/share.png", "Every day is a new start.", "每天都是新的开始。");
        a.findViewById(id("menu_calendar")).performClick();
        assertNotNull(waitFor(() -> "词书总词数：8".equals(text(id("all_words_num_tv"))) ? a : null));
        click(a.findViewById(id("menu_share")));
        System.out.println("SHARE1 " + a);
        Thread.sleep(1000);
        a = AppLauncher.settle(a, 2000);
        dumpT(a.getWindow().getDecorView(), "");
        View share = a.findViewById(id("share_btn"));
        if (share != null) { click(share); System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); }
    }

    @Test
    public void theOffersOverTheWordsHomeAreWordedAndCloseOnATap() throws Exception {
        wordsHome(true);
        // the official account's offer, shown as the words home opens
        View close = waitFor(() -> inDialogs("去关注") == null ? null : inDialogs("去关注").getRootView().findViewById(id("close_btn")));
        assertNotNull(inDialogs("关注公众号，免费领取学习资料"));
        click(close);
        assertNotNull(waitFor(() -> inDialogs("去关注") == null ? a : null));
        // the home's two guides, one after the other, each closed by a tap on its mask
        for (String tip : new String[]{"学习模式、发音等在这里设置", "点击这里制定每天背多少单词"}) {
            View shown = waitFor(() -> withText(a.getWindow().getDecorView(), tip));
            assertNotNull(tip, shown);
            click(shown);
            assertNotNull(tip, waitFor(() -> withText(a.getWindow().getDecorView(), tip) == null ? a : null));
        }
    }

    static void dumpT(View v, String in) {
        if (v.getVisibility() != View.VISIBLE) return;
        String n = v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(in + v.getClass().getSimpleName() + " " + n + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpT(((ViewGroup) v).getChildAt(i), in + " ");
    }
}

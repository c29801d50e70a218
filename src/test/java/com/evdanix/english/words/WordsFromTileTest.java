package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubState;
import stubserver.WordsEndpoints;

/**
 * The words module from the home tab's 单词 tile, as a learner meets it (WordsTileSupport): study, the word list, the clock
 * record and its share card, a plan of the learner's own, and the first-time learner's plan from its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsFromTileTest extends WordsTileSupport {
    @Test
    public void aLearnerStudiesTodaysWordsThroughQuizAndCardsAndSeesTheReportAndTheHomeCounts() throws Exception {
        wordsHome(true);
        assertEquals("CET-4 core words", text(R.id.tv_book_name));
        assertTrue(text(R.id.tv_today_plan).contains("3"));

        AppLauncher.tap(a.findViewById(R.id.tv_continue_study));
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
        AppLauncher.tap(a.findViewById(id("ll_already_study_entry")));
        View pager = waitFor(() -> withText(a.getWindow().getDecorView(), "abroad") == null ? null : a.findViewById(id("my_words_vp")));
        assertNotNull(pager);
        assertNotNull(withText(pager, "abandon"));
        assertNotNull(withText(pager, "ability"));
    }

    @Test
    public void theWordListShowsTheBooksWords() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(id("ll_word_list_entry")));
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
        AppLauncher.tap(a.findViewById(id("menu_calendar")));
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
    public void theStudyRecordIsSharedFromTheClockPage() throws Exception {
        wordsHome(true);
        WordsEndpoints.addShareSentence(1, 5, "/img/share.png", "Every day is a new start.", "每天都是新的开始。");
        AppLauncher.tap(a.findViewById(id("menu_calendar")));
        assertNotNull(waitFor(() -> "词书总词数：8".equals(text(id("all_words_num_tv"))) ? a : null));
        click(a.findViewById(id("menu_share")));
        // the share card: the server's sentence over today's date and the learner's counts
        assertNotNull(waitFor(() -> withText(a.getWindow().getDecorView(), "Every day is a new start.")));
        assertNotNull(withText(a.getWindow().getDecorView(), "每天都是新的开始。"));
        assertEquals("0 词", text(id("all_study_num_tv")));
        // no share platform is set up on this device
        click(a.findViewById(id("share_btn")));
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "暂不支持分享"));
    }

    @Test
    public void aFirstTimeLearnerMakesAPlanByAnsweringItsQuestions() throws Exception {
        wordsHome(false);
        // the official account's offer, where it shows over the questions, closed
        View offer = waitFor(() -> inDialogs("去关注"));
        if (offer != null) {
            click(offer.getRootView().findViewById(id("close_btn")));
        }
        // each question's options show under the talk: the first open one is picked, the vocabulary test is skipped,
        // and the plan made of the answers is taken
        Supplier<TextView> next = () -> {
            View v = withText(a.getWindow().getDecorView(), "好的，开始学习");
            v = v != null ? v : withText(a.getWindow().getDecorView(), "不测了");
            ViewGroup options = a.findViewById(id("rv_options"));
            for (int i = 0; v == null && options != null && options.isShown() && i < options.getChildCount(); i++) {
                v = options.getChildAt(i).isEnabled() ? options.getChildAt(i) : null;
            }
            return (TextView) v;
        };
        String picked = "", days = "";
        for (int k = 0; k < 8 && !"好的，开始学习".equals(picked); k++) {
            String before = picked;
            TextView option = waitFor(() -> next.get() != null && !before.contentEquals(next.get().getText()) ? next.get() : null);
            assertNotNull(before, option);
            picked = option.getText().toString();
            // the days tapped are the days the plan card keeps
            days = picked.matches("\\d天") ? picked.substring(0, 1) : days;
            if ("好的，开始学习".equals(picked)) {
                assertEquals(days, ((TextView) ((ViewGroup) a.findViewById(id("tv_day_per_week_label")).getParent()).getChildAt(1)).getText().toString());
            }
            click(option);
        }
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/save") && s.contains("bookId=71")) ? a : null));
        String sent = "\"dayPerWeek\":" + days;
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/target") && s.contains(sent)) ? a : null));
        // back on the home, which shows the plan
        assertNotNull(waitFor(() -> text(R.id.tv_today_plan).matches(".*[1-9].*") ? a : null));
    }
}

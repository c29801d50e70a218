package com.evdanix.english.words.business.plan.conversation;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal study plan worked out from the answers of the plan conversation. */
@RunWith(RobolectricTestRunner.class)
public class PlanCalculatorTest {

    private static WordsBook book(long id, int wordNum, int learnedNum) {
        return new WordsBook(id, 0, "book" + id, 0, wordNum, learnedNum, "");
    }

    @Test
    public void thePlanTakesTheBookNearestTheDaysLeftAndWholeWeeks() {
        Utils.init(RuntimeEnvironment.getApplication());
        // the first exam date 25 days from today: a book of about 2000 words
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                new java.util.Date(System.currentTimeMillis() + 25L * 24 * 3600_000L));
        SPUtils.getInstance("online-config").put("exam_date_options", date);
        HashMap<String, Object> answers = new HashMap<>();
        answers.put("EXAM_DATE_KEY", "1");
        answers.put("LEARN_DPW_KEY", 1);   // 4 days a week
        answers.put("LEARN_MPD_KEY", "1"); // 20-30 minutes a day: 50 words
        List<WordsBook> books = Arrays.asList(book(1, 1000, 0), book(2, 4500, 0), book(3, 2300, 150));

        PlanMessage.PlanData plan = PlanCalculator.createPlanData(answers, books);

        assertEquals(3L, plan.getBookId());
        assertEquals(50, plan.getDayWords());
        assertEquals(4, plan.getDayPerWeek());
        assertEquals(11, plan.getPlanWeeks()); // 2150 words left at 200 a week, rounded up
        assertEquals(1L, books.get(0).getId()); // the caller's list keeps its order
    }
}

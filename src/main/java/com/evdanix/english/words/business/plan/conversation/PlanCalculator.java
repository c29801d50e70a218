/*
 * Turns the answers collected in a conversation map, plus a list of word books, into one
 * PlanMessage.PlanData. Each answer is read as an integer level and mapped to dates, ranges and
 * counts, either through ExamDateUtils or through fixed tables. The days left until the exam set a
 * target word count, and the book whose word count lies closest to that target is chosen. The
 * weeks needed follow from that book's word total divided by the words learned per week.
 */
package com.evdanix.english.words.business.plan.conversation;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cet.date.ExamDateUtils;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import app.viewmodel.LongParseKt;

public final class PlanCalculator {

    /**
     * Public entry point that only forwards to buildPlanData; the raw map and list are passed on
     * unchecked.
     */
    public static final PlanMessage.PlanData createPlanData(HashMap ctx, List books) {
        return buildPlanData(ctx, books);
    }

    private static final PlanMessage.PlanData buildPlanData(HashMap<String, Object> ctx, List<WordsBook> books) {

        // Each answer is parsed with a fallback of 1. The AE answer falls back to 0 and is then
        // raised to 1, so an absent AE answer maps like level 1.
        int examDateLevel = LongParseKt.parseInt(ctx.get("EXAM_DATE_KEY"), 1);
        int targetScoreLevel = LongParseKt.parseInt(ctx.get("EXAM_TARGET_SCORE_KEY"), 1);
        int learnDpwLevel = LongParseKt.parseInt(ctx.get("LEARN_DPW_KEY"), 1);
        int learnMpdLevel = LongParseKt.parseInt(ctx.get("LEARN_MPD_KEY"), 1);
        int aeLevel = LongParseKt.parseInt(ctx.get("AE_KEY"), 0);
        if (aeLevel == 0) {
            aeLevel = 1;
        }
        var daySlotRange = ExamDateUtils.INSTANCE.getPartRange(learnMpdLevel);
        var examDate = ExamDateUtils.INSTANCE.getExamDate(examDateLevel);

        // Span from now to the exam date in units of one day (24 * 60 * 60 * 1000 ms), so a count
        // of days.
        var timeToExamDays = TimeUtils.getTimeSpanByNow(examDate, 24 * 60 * 60 * 1000);
        // Integer division happens before the multiply. An upper bound of 30 gives 30 / 6 * 10 =
        // 50 words a day, while 25 gives 4 * 10 = 40.
        int dayWords = daySlotRange.getLast() / 6 * 10;

        var targetScore = ExamDateUtils.INSTANCE.getScoreRange(targetScoreLevel);
        // vocabulary range from the current level up to the target level
        int s = 0;
        // Start of the vocabulary range by AE level: 1 → 3200, 2 → 4500, 3 → 5500, 4 and above →
        // 6000.
        if (aeLevel <= 0) s = 0;
        else if (aeLevel == 1) s = 3200;
        else if (aeLevel == 2) s = 4500;
        else if (aeLevel == 3) s = 5500;
        else s = 6000;
        // End of the range by target level: up to 1 → 4000, 2 → 5000, 3 → 6000. Any higher level
        // keeps 6001, which PlanMessage shows as "6000+".
        int e = 6001;
        if (targetScoreLevel <= 1) e = 4000;
        else if (targetScoreLevel == 2) e = 5000;
        else if (targetScoreLevel == 3) e = 6000;
        var improveScore = new IntRange(s, e);

        // word count the chosen book should be closest to, depending on the days left until the exam
        int n = 4500;
        // Fewer than 20 days left gives 1000 words. For example, 35 days falls in 30..39 and gives
        // 2500, and 90 or more days keeps the default 4500.
        if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(Integer.MIN_VALUE, 9), timeToExamDays) || RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(10, 19), timeToExamDays)) {
            n = 1000;
        } else if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(20, 29), timeToExamDays)) {
            n = 2000;
        } else if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(30, 39), timeToExamDays)) {
            n = 2500;
        } else if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(40, 49), timeToExamDays)) {
            n = 3000;
        } else if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(50, 69), timeToExamDays)) {
            n = 3500;
        } else if (RangesKt.intRangeContains((kotlin.ranges.ClosedRange<Integer>) new IntRange(70, 89), timeToExamDays)) {
            n = 4000;
        }
        // Sorting a copy leaves the caller's list in its original order.
        var newBooks = new ArrayList<>(books);
        int targetWordNum = n;
        // Orders books by how far their word count lies from the target. The sort is stable, so
        // equal distances keep list order. With a target of 2500, a 2000-word book (distance 500)
        // comes before a 3500-word one (distance 1000).
        CollectionsKt.sortWith(newBooks, (b1, b2) -> {
                    if (Math.abs(b1.getWordNum() - targetWordNum) > Math.abs(b2.getWordNum() - targetWordNum)) return 1;
                    if (Math.abs(b1.getWordNum() - targetWordNum) < Math.abs(b2.getWordNum() - targetWordNum)) return -1;
                    return 0;
                }
        );
        // An empty book list makes this get throw IndexOutOfBoundsException.
        var targetBook = newBooks.get(0);
        var dayPerWeek = ExamDateUtils.INSTANCE.getSlotCount(learnDpwLevel);
        // Weeks are rounded up. 3000 words at 5 days a week and 50 words a day is 3000 / 250 = 12
        // weeks, while 3100 gives 12.4, so 13.
        var planWeeks = (int) ((float) Math.ceil(targetBook.getSafeLastNum() / ((float) dayPerWeek * (float) dayWords)));

        // The part range is fetched again for the same level as daySlotRange, and timeToExamDays
        // is narrowed from long to int.
        return new PlanMessage.PlanData(
                newBooks.get(0).getId(),
                planWeeks,
                (int) timeToExamDays,
                targetScore,
                improveScore,
                dayPerWeek,
                ExamDateUtils.INSTANCE.getPartRange(learnMpdLevel),
                dayWords,
                examDate
        );
    }
}

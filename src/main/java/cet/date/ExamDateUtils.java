/*
 * Maps a level number to exam values: a date from the configured exam list, a score range, a part
 * range and a slot count. The three switch methods give levels 1 to 3 their own values and send
 * every other number to the default branch. The methods share no state.
 */
package cet.date;

import java.util.Date;
import java.util.List;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

import app.config.OnlineConfigManager;

public final class ExamDateUtils {
    @NotNull
    public static final ExamDateUtils INSTANCE;

    @NotNull
    public final Date getExamDate(final int level) {
        // Reads online config on each call, so a changed config is picked up without any cache
        // here.
        final List<Date> examDates = ExamDateExtensions.getExamDates(OnlineConfigManager.getInstance());
        final int index;
        // Clamp the index into the four available exam dates
        final int clamped = (index = level - 1) < 0 ? 0 : ((index > 3) ? 3 : index);
        // Examples: level 1 gives index 0, level 4 gives 3, level 0 gives 0 and level 9 gives 3.
        // getExamDates always returns four dates, so the index stays in bounds.
        return examDates.get(clamped);
    }

    /**
     * IntRange bounds are inclusive, so neighbouring ranges share a bound. Level 1 gives 425..450,
     * 2 gives 450..500, 3 gives 500..550, and any other value gives 550..710.
     */
    @NotNull
    public final IntRange getScoreRange(final int i) {
        switch (i) {
            default: {
                return new IntRange(550, 710);
            }
            case 1: {
                return new IntRange(425, 450);
            }
            case 2: {
                return new IntRange(450, 500);
            }
            case 3: {
                return new IntRange(500, 550);
            }
        }
    }

    /**
     * Same shape as getScoreRange: 1 gives 20..30, 2 gives 30..40, 3 gives 40..50, and any other
     * value gives 50..60.
     */
    @NotNull
    public final IntRange getPartRange(final int i) {
        switch (i) {
            default: {
                return new IntRange(50, 60);
            }
            case 1: {
                return new IntRange(20, 30);
            }
            case 2: {
                return new IntRange(30, 40);
            }
            case 3: {
                return new IntRange(40, 50);
            }
        }
    }

    /**
     * Level 1 gives 4, 2 gives 5, 3 gives 6, and any other value, including zero and negatives,
     * gives 7.
     */
    public final int getSlotCount(final int level) {
        int count;
        switch (level) {
            default: {
                count = 7;
                break;
            }
            case 3: {
                count = 6;
                break;
            }
            case 2: {
                count = 5;
                break;
            }
            case 1: {
                count = 4;
                break;
            }
        }
        return count;
    }

    private ExamDateUtils() {
    }

    static {
        INSTANCE = new ExamDateUtils();
    }
}

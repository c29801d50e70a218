/*
 * Chat item that shows a computed study plan. It holds one immutable PlanData and exposes itself
 * to the data-binding layout as the message variable. bind fills three views directly: styled
 * spans for the days until the exam, styled spans for the vocabulary target, and the PlanWeekView
 * with days per week and words per day. The remaining getters turn PlanData fields into text and
 * flags. PlanData is a value holder whose equals, hashCode and toString cover all nine fields.
 */
package com.evdanix.english.words.business.plan.conversation.message;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.english.words.R;
import com.evdanix.english.words.custom_view.PlanWeekView;
import com.evdanix.tool_core.helper.AppContextHolder;
import app.words2.BindingVariables;

import java.util.Date;
import java.util.Objects;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlanMessage extends  AbsMessage {

    /**
     * Set once in the constructor; every view this message binds reads from it.
     */
    @NotNull
    private final PlanData planData;

    public PlanMessage(@NotNull PlanData planData) {
        this.planData = planData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.words_item_plan_message;
    }

    /**
     * Each view lookup below goes through the binding root, so a null binding leaves all three
     * views null. The two spans are still built against those null views, while the week view is
     * skipped.
     */
    @Override
    public void bind(@Nullable ViewDataBinding binging) {
        if (binging != null) {
            binging.setVariable(BindingVariables.message, this);
        }
        View view;
        TextView tvTimeToExam = binging != null ? ((view = binging.getRoot()) != null ? (TextView) view.findViewById(R.id.tv_time_to_exam) : null) : null;
        // In SpanUtils each setter styles the segment appended just before it, so setBold here
        // applies to the day count, not to the trailing day label.
        SpanUtils.with(tvTimeToExam)
                .append(Utils.getApp().getString(R.string.words_plan_time_still))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .append(String.valueOf(planData.getTimeToExam()))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .setBold().append(Utils.getApp().getString(R.string.words_day_str))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1)).create();
        TextView tvImproveNum = binging != null ? ((view = binging.getRoot()) != null ? (TextView) view.findViewById(R.id.tv_improve_num) : null) : null;

        // Range ends above 6000 are shown as "6000+", for example the 6001 end used for the
        // highest target level.
        var from = planData.getAeScore().getFirst() <= 6000 ? String.valueOf(planData.getAeScore().getFirst()) : "6000+";
        var to = planData.getAeScore().getLast() <= 6000 ? String.valueOf(planData.getAeScore().getLast()) : "6000+";
        // A rising range (last > first) uses format 1 and highlights the end, so 3200..4000
        // highlights "4000". Otherwise format 2 highlights the start, so 6000..6000 highlights
        // "6000" and 5500..5000 highlights "5500".
        var highlight =  planData.getAeScore().getLast() > planData.getAeScore().getFirst() ? to : from;
        // The start and end strings come from the pair picked by the same rising test as the
        // highlight, so the text always matches the highlighted value.
        var msgStartRes = planData.getAeScore().getLast() > planData.getAeScore().getFirst() ? R.string.words_plan_target_format_1_start : R.string.words_plan_target_format_2_start;
        var msgEndRes = planData.getAeScore().getLast() > planData.getAeScore().getFirst() ? R.string.words_plan_target_format_1_end : R.string.words_plan_target_format_2_end;

        // As in the first span, the bold setter styles the highlighted number between the start
        // and end text.
        SpanUtils.with(tvImproveNum)
                .append(AppContextHolder.getContext().getString(msgStartRes))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .append(highlight)
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .setBold().append(AppContextHolder.getContext().getString(msgEndRes))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .create();

        // The weekly grid is drawn from days per week and words per day, and is skipped when the
        // view is not found.
        PlanWeekView pwePlan = binging != null ? ((view = binging.getRoot()) != null ? (PlanWeekView) view.findViewById(R.id.pwv_plan) : null) : null;
        if (pwePlan != null) {
            pwePlan.setPlan(planData.getDayPerWeek(), planData.getDayWords());
        }
    }

    @Override
    @NotNull
    public String getContentKey() {
        // The key comes from this object's hashCode, not from the plan contents. The text
        // messages, by contrast, key on their text.
        return String.valueOf(this.hashCode());
    }

    /**
     * True unless the vocabulary range starts at 0.
     */
    public final boolean hasAeScore() {
        return this.planData.getAeScore().getFirst() != 0;
    }

    @NotNull
    public final String getDayPerWeekText() {
        return String.valueOf(this.planData.getDayPerWeek());
    }

    @NotNull
    public final String getMinPerDayRange() {
        // Joins both ends with "~", so a range of 20..30 gives "20~30".
        return this.planData.getMinPerDay().getFirst() + "~" + this.planData.getMinPerDay().getLast();
    }

    /**
     * The minutes-per-day row shows only when the plan has a daily time range.
     */
    public final boolean isShowMinPlan() {
        return this.planData.getMinPerDay().getFirst() > 0;
    }

    @NotNull
    public final String getPlanWeeksText() {
        return String.valueOf(this.planData.getPlanWeeks());
    }

    @NotNull
    public final String getTargetScoreRange() {
        // an upper bound of -1 means the range is open-ended
        String c = this.planData.getTargetScore().getLast() == -1 ? "" : String.valueOf(this.planData.getTargetScore().getLast());
        // For example, a target range of 500..-1 gives "500~".
        return this.planData.getTargetScore().getFirst() + "~" + c;
    }

    /**
     * Nine-field immutable value passed from PlanCalculator into PlanMessage; ranges and the exam
     * date are held by reference.
     */
    public static final class PlanData {
        private final long bookId;
        private final int planWeeks;
        private final int timeToExam;
        @NotNull
        private final IntRange targetScore;
        @NotNull
        private final IntRange aeScore;
        private final int dayPerWeek;
        @NotNull
        private final IntRange minPerDay;
        private final int dayWords;

        @NotNull
        private final Date examDate;

        /**
         * Arguments are positional and several are ints. A swapped pair, such as dayPerWeek and
         * dayWords, still compiles, so keep the order in step with PlanCalculator's call.
         */
        public PlanData(long bookId, int planWeeks, int timeToExam, @NotNull IntRange targetScore, @NotNull IntRange aeScore, int dayPerWeek, @NotNull IntRange minPerDay, int dayWords, @NotNull Date examDate) {
            this.bookId = bookId;
            this.planWeeks = planWeeks;
            this.timeToExam = timeToExam;
            this.targetScore = targetScore;
            this.aeScore = aeScore;
            this.dayPerWeek = dayPerWeek;
            this.minPerDay = minPerDay;
            this.dayWords = dayWords;
            this.examDate = examDate;
        }

        @NotNull
        public final IntRange getAeScore() {
            return this.aeScore;
        }

        public final long getBookId() {
            return this.bookId;
        }

        public final int getDayPerWeek() {
            return this.dayPerWeek;
        }

        public final int getDayWords() {
            return this.dayWords;
        }

        @NotNull
        public final Date getExamDate() {
            return this.examDate;
        }

        @NotNull
        public final IntRange getMinPerDay() {
            return this.minPerDay;
        }

        public final int getPlanWeeks() {
            return this.planWeeks;
        }

        @NotNull
        public final IntRange getTargetScore() {
            return this.targetScore;
        }

        public final int getTimeToExam() {
            return this.timeToExam;
        }

        /**
         * Compares all nine fields, primitives by value and the ranges and date with
         * Objects.equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlanData)) {
                return false;
            }
            PlanData planData = (PlanData) other;
            if (this.bookId != planData.bookId) {
                return false;
            }
            if (this.planWeeks != planData.planWeeks) {
                return false;
            }
            if (this.timeToExam != planData.timeToExam) {
                return false;
            }
            if (!Objects.equals(this.targetScore, planData.targetScore)) {
                return false;
            }
            if (!Objects.equals(this.aeScore, planData.aeScore)) {
                return false;
            }
            if (this.dayPerWeek != planData.dayPerWeek) {
                return false;
            }
            if (!Objects.equals(this.minPerDay, planData.minPerDay)) {
                return false;
            }
            if (this.dayWords != planData.dayWords) {
                return false;
            }
            if (!Objects.equals(this.examDate, planData.examDate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.bookId);
            // Folds the fields in declaration order with the usual 31 multiplier, covering the
            // same fields that equals compares.
            return (((((((((((((((result * 31) + this.planWeeks) * 31) + this.timeToExam) * 31) + this.targetScore.hashCode()) * 31) + this.aeScore.hashCode()) * 31) + this.dayPerWeek) * 31) + this.minPerDay.hashCode()) * 31) + this.dayWords) * 31) + this.examDate.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            // Lists every field by name, in declaration order.
            return "PlanData(bookId=" + this.bookId + ", planWeeks=" + this.planWeeks + ", timeToExam=" + this.timeToExam + ", targetScore=" + this.targetScore + ", aeScore=" + this.aeScore + ", dayPerWeek=" + this.dayPerWeek + ", minPerDay=" + this.minPerDay + ", dayWords=" + this.dayWords + ", examDate=" + this.examDate + ")";
        }
    }
}

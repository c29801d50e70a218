/*
 * Turns the values held by a CustomPlanViewModel into styled one-line summaries, plus a check for
 * whether the exam day has passed. Each getter reads the current LiveData values at call time and
 * returns an empty string when the value it needs is missing. Otherwise it passes a label, a value
 * and a unit to buildSpan, which shows the value in bold main colour between two
 * secondary-coloured parts. Nothing is cached, so callers must call again after the LiveData
 * changes.
 */
package plan.custom;

import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.PersonalityPlanData;
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel;

import app.study.mode.StudyMode2;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class CustomPlanSummary {
    @NotNull
    private final CustomPlanViewModel customPlanViewModel;

    public CustomPlanSummary(@NotNull CustomPlanViewModel customPlanViewModel) {
        Intrinsics.checkNotNullParameter(customPlanViewModel, "customPlanViewModel");
        this.customPlanViewModel = customPlanViewModel;
    }

    /**
     * Builds three segments at 11 dp: prefix and suffix in the secondary colour, value bold in the main
     * colour.
     */
    private final CharSequence buildSpan(String prefix, String value, String suffix) {
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(prefix)
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t2))
                .setFontSize(11, true)
                .append(value)
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_main))
                .setFontSize(11, true)
                .setBold()
                .append(suffix)
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t2))
                .create();
        // Only checks that the result is non-null; the message text has no effect on the span.
        Intrinsics.checkNotNullExpressionValue(builder, "with(null)\n            .append(str1)\n            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t2))\n            .setFontSize(11, true)\n            .append(str2)\n//                .setFontFamily(FontConstants.DINPRO_BOLD)\n            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_main))\n            .setFontSize(11, true)\n            .setBold()\n            .append(str3)\n            .setFontSize(11, true)\n            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t2))\n            .create()");
        return builder;

    }

    @NotNull
    public final CharSequence getFinishTimeText() {
        // A null end date gives an empty string; otherwise the date is formatted as yyyy-MM-dd and
        // placed after the label.
        Date date = this.customPlanViewModel.getEndDateLiveData().getValue();
        if (date == null) {
            return "";
        }
        String dateText = TimeUtils.date2String(date, "yyyy-MM-dd");
        Intrinsics.checkNotNullExpressionValue(dateText, "date2String(it, \"yyyy-MM-dd\")");
        return buildSpan("完成时间", dateText, "");
    }

    @NotNull
    public final CharSequence getWordTimeText() {
        // The daily value is shown as it is with a minutes suffix, with no conversion, unlike
        // getDailyTimeText.
        Integer value = this.customPlanViewModel.getDailyWordsLiveData().getValue();
        if (value == null) {
            return "";
        }
        return buildSpan("每天背单词时长约", String.valueOf(value.intValue()), "分钟");
    }

    @NotNull
    public final CharSequence getPlanEndText() {
        // The plan data computes the end date from the word count argument and the per-day count,
        // which falls back to 0 when unset.
        if (this.customPlanViewModel.getPersonalityPlanLiveData().getValue() != null) {
            String endDateText = TimeUtils.date2String(
                    this.customPlanViewModel.getPersonalityPlanLiveData().getValue().getPlanEndDate(
                            this.customPlanViewModel.getArgsWordNum(), this.customPlanViewModel.getWordsNumPerDayLiveData().getValue() == null ? 0 : this.customPlanViewModel.getWordsNumPerDayLiveData().getValue()),
                    "yyyy-MM-dd");
            Intrinsics.checkNotNullExpressionValue(endDateText, "date2String(\n                    customPlanViewModel.personalityPlanData.value!!.getPlanEndDate(\n                        customPlanViewModel.getRemainNum(),\n                        customPlanViewModel.wordsNumPerDay.value ?: 0\n                    ), \"yyyy-MM-dd\"\n                )");
            return buildSpan("完成时间", endDateText, "");
        }
        return "";
    }

    @NotNull
    public final CharSequence getDailyTimeText() {
        // Only the study mode is checked here; a missing per-day word count makes checkNotNull
        // throw instead of returning an empty string.
        if (this.customPlanViewModel.getStudyModeLiveData().getValue() == null) {
            return "";
        }
        StudyMode2 studyMode2 = this.customPlanViewModel.getStudyModeLiveData().getValue();
        Intrinsics.checkNotNull(studyMode2);
        Object value = this.customPlanViewModel.getWordsNumPerDayLiveData().getValue();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "customPlanViewModel.wordsNumPerDay.value!!");
        // Minutes = modeType × 36000 × wordsPerDay / 60000 in integer arithmetic. For example,
        // mode 2 and 50 words give 3,600,000 / 60000 = 60 minutes, and any remainder is dropped.
        return buildSpan("每天背单词时长约", String.valueOf((studyMode2.getModeType() * 36000 * ((Number) value).intValue()) / 60000), "分钟");
    }

    public final boolean isExamExpired() {
        if (this.customPlanViewModel.getPersonalityPlanLiveData().getValue() == null) {
            return false;
        }
        PersonalityPlanData value = (PersonalityPlanData) this.customPlanViewModel.getPersonalityPlanLiveData().getValue();
        long j = 0;
        if (value != null) {
            j = (long) value.getExamTime();
        }
        // Milliseconds in a day. Dividing both times by it compares whole days since the epoch in
        // UTC and ignores the time of day.
        long j2 = 86400000;
        // Expired only when the exam day is strictly before the current UTC day, so an exam on the
        // current day returns false. An exam time of 0 counts as expired.
        return j / j2 < TimeUtils.getNowMills() / j2;
    }
}

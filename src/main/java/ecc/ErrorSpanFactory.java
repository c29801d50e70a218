/*
 * Builds the colored popup text and offset range for each underline in an essay. It files these
 * records into a list the caller owns. A range that contains an existing range, or sits inside
 * one, is folded into that entry instead of added. The class has no fields. addSuggestion reports
 * an event whenever a suggestion is folded in this way.
 */
package ecc;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorList;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.Regex;

public final class ErrorSpanFactory {

    public final void addSuggestion(@NotNull SuggestionUnderlineInfo underlineBackgroundInfo,
                                    @NotNull ArrayList<UnderlineInfo> underlineBackgroundInfoList,
                                    @Nullable String sentence) {
        // 建议落在已有错误区间内时上报
        if (!addOrMerge(underlineBackgroundInfo, underlineBackgroundInfoList)) {
            // Labels the event with the sentence, or with an empty string when the sentence is
            // null.
            StatService.onEvent(ApplicationHelper.Companion.getMAppContext(), "micro_ecc_suggest_in_error",
                    sentence == null ? "" : sentence);
            Log.d("micro_ecc_suggest_in_error", sentence);
        }
    }

    /**
     * 与已有区间重叠时合并说明并返回false，否则加入列表并返回true
     */
    public final boolean addOrMerge(@NotNull UnderlineInfo underlineBackgroundInfo,
                                    @NotNull ArrayList<UnderlineInfo> underlineBackgroundInfoList) {
        // Ends are compared inclusively. Only the first entry in list order that contains the new
        // range, or lies inside it, is changed. A partial overlap matches neither case.
        for (UnderlineInfo existing : underlineBackgroundInfoList) {
            int start = existing.start;
            int end = existing.end;
            int newStart = underlineBackgroundInfo.start;
            // First case, the new range lies inside the existing one. Example: existing [5,10] and
            // new [6,8] keep [5,10], and the entry's text gains a newline and then the new text.
            if (start <= newStart && newStart <= end) {
                int newEnd = underlineBackgroundInfo.end;
                if (start <= newEnd && newEnd <= end) {
                    existing.merged = underlineBackgroundInfo.merged || existing.merged;
                    existing.text = new SpannableStringBuilder(existing.text).append("\n").append(underlineBackgroundInfo.text);
                    return false;
                }
            }
            int newEnd = underlineBackgroundInfo.end;
            // Second case, the existing range lies inside the new one. Example: existing [5,10]
            // and new [3,12] widen the entry to [3,12], with the new text placed first. Existing
            // [5,10] and new [8,14] match neither case, so [8,14] is appended.
            if ((newStart <= start && start <= newEnd) && (newStart <= end && end <= newEnd)) {
                existing.merged = underlineBackgroundInfo.merged || existing.merged;
                existing.start = newStart;
                existing.end = newEnd;
                existing.text = new SpannableStringBuilder(underlineBackgroundInfo.text).append("\n").append(existing.text);
                return false;
            }
        }
        // The caller's object itself is stored, not a copy.
        underlineBackgroundInfoList.add(underlineBackgroundInfo);
        return true;
    }

    /**
     * The body depends on op. "s" gives the tips, a newline and a formatted line with the original
     * and replacement text. "i" gives the insert wording, the replacement text, a comma and the
     * tips. "d" gives the delete wording, the removed text, a comma and the tips. Any other or
     * null op leaves only the bracketed error name.
     */
    @NotNull
    public final UnderlineInfo createErrorSpan(@NotNull RateEssayResponseDataResultV2ErrorList errorInfo,
                                               int start, int end) {
        String error = "[" + errorInfo.getError() + "]";
        StringBuilder builder = new StringBuilder();
        // 去掉说明中的html标签
        String errorTips = new Regex("</?[a-z]*>").replace(errorInfo.getExplanation(), "");
        String op = errorInfo.getOp();
        if (op != null) {
            switch (op) {
                case "s":
                    builder.append(errorTips);
                    builder.append("\n");
                    builder.append(ApplicationHelper.Companion.getMAppContext()
                            .getString(R.string.cet_hw_essay_ecc_pop_option_update, errorInfo.getText(),
                                    errorInfo.getReplaceText()));
                    break;
                case "i":
                    builder.append(ApplicationHelper.Companion.getMAppContext()
                            .getString(R.string.cet_hw_essay_suggest_insert));
                    builder.append(errorInfo.getReplaceText());
                    builder.append("，");
                    builder.append(errorTips);
                    break;
                case "d":
                    builder.append(ApplicationHelper.Companion.getMAppContext()
                            .getString(R.string.cet_hw_essay_error_delete));
                    builder.append(errorInfo.getText());
                    builder.append("，");
                    builder.append(errorTips);
                    break;
                default:
                    break;
            }
        }
        // Only the bracketed label, from 0 to error.length(), gets the error color.
        SpannableString errorString = new SpannableString(error + builder);
        errorString.setSpan(new ForegroundColorSpan(ApplicationHelper.Companion.getMAppContext().getResources()
                .getColor(R.color.cet_ecc_error_type)), 0, error.length(), 33);
        UnderlineInfo contentSb = new UnderlineInfo();
        contentSb.start = start;
        contentSb.end = end;
        contentSb.bold = false;
        contentSb.text = errorString;
        return contentSb;
    }

    /**
     * Every candidate is followed by "、", the last one included, and an empty array gives only the
     * label. Example: {"go","went"} gives "[label]go、went、".
     */
    @NotNull
    public final SuggestionUnderlineInfo createSuggestionSpan(@NotNull String[] candidates, int start, int end) {
        SuggestionUnderlineInfo contentSb = new SuggestionUnderlineInfo();
        contentSb.start = start;
        contentSb.end = end;
        contentSb.bold = false;
        String label = "[" + ApplicationHelper.Companion.getMAppContext().getString(R.string.cet_hw_essay_suggest_label)
                + "]";
        StringBuilder builder = new StringBuilder();
        for (String candidate : candidates) {
            builder.append(candidate);
            builder.append("、");
        }
        SpannableString suggestionString = new SpannableString(label + builder);
        suggestionString.setSpan(new ForegroundColorSpan(ApplicationHelper.Companion.getMAppContext().getResources()
                .getColor(R.color.cet_ecc_suggest_type)), 0, label.length(), 33);
        contentSb.text = suggestionString;
        return contentSb;
    }
}

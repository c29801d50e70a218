/*
 * Turns the grader's per-sentence error lists and word suggestions into underline ranges over the
 * essay text. buildErrorMap finds each reported sentence in the essay and converts each error's
 * sentence-relative position to an essay offset. It feeds the factory's spans into one shared
 * list, where contained ranges merge, and removes each matched sentence from the response's error
 * list. reportMismatch clears explanatory fields on a response and sends it with the essay as an
 * event. The only state is the field holding the factory.
 */
package ecc;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorInfo;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorList;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2Suggestions;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2WordSuggestions;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;

@NBSInstrumented
public final class EssayErrorParser {
    private final
    @org.jetbrains.annotations.NotNull
    ErrorSpanFactory spanFactory = new ErrorSpanFactory();

    static {
        new Companion();
    }

    /**
     * Returns null when the response has no error list. Otherwise it returns a map with one entry,
     * keyed by the essay with any inserted markers, whose value is the underline list. Matched
     * sentences are removed through the list's iterator, so the entries left afterwards are null
     * ones and sentences not found in the essay.
     */
    @org.jetbrains.annotations.Nullable
    public LinkedHashMap<String, ArrayList<UnderlineInfo>> buildErrorMap(
            @org.jetbrains.annotations.NotNull
            java.lang.String englishContent,
            @org.jetbrains.annotations.NotNull
            RateEssayResponseDataResultV2 rateEssayResponse) {
        java.util.Iterator<RateEssayResponseDataResultV2ErrorInfo> errorInfoIterator;
        List<RateEssayResponseDataResultV2ErrorInfo> list = rateEssayResponse.getErrorInfo();
        if (list == null) {
            errorInfoIterator = null;
        } else {
            errorInfoIterator = list.iterator();
        }
        if (errorInfoIterator == null) {
            return null;
        }
        ArrayList<UnderlineInfo> underlineBackgroundInfoList = new ArrayList<>();
        LinkedHashMap<String, ArrayList<UnderlineInfo>> map = new LinkedHashMap<>();
        // Two working copies are kept. pureSentenceEnglishContent receives the inserted markers
        // and becomes the map key. replacedSpaceSentence has each matched sentence overwritten
        // with spaces as long as its marked form, so offsets found in it line up with the marked
        // copy.
        String pureSentenceEnglishContent = englishContent;
        String replacedSpaceSentence = englishContent;
        // Counts matched sentences only, and selects the word-suggestions entry for the current
        // sentence.
        int index = 0;
        while (errorInfoIterator.hasNext()) {
            java.util.Iterator<RateEssayResponseDataResultV2ErrorList> errorListIterator;
            RateEssayResponseDataResultV2ErrorInfo errorInfo = errorInfoIterator
                    .next();
            if (errorInfo != null) {
                List<RateEssayResponseDataResultV2ErrorList> errorListList = errorInfo.getErrorList();
                if (errorListList == null) {
                    errorListIterator = null;
                } else {
                    errorListIterator = errorListList.iterator();
                }
            } else {
                errorListIterator = null;
                // A null entry is skipped without advancing index and stays in the list.
                continue;
            }
            StringBuilder rawSentenceInsertSB = new StringBuilder(errorInfo.getRawSentence());
            String rawSentenceStr = errorInfo.getRawSentence();
            // Searches the blanked copy, so the offset already counts markers inserted into
            // earlier sentences. A sentence that is not found produces no spans.
            int startOffset = kotlin.text.StringsKt.indexOf(replacedSpaceSentence, rawSentenceStr, 0, false);
            // Counts the characters inserted into this sentence so far. Each later item in the
            // list is shifted by it.
            int offset = 0;
            if (startOffset >= 0) {
                errorInfoIterator.remove();
                Map<Integer, Integer> cardinalMap = new LinkedHashMap<>();
                while (errorListIterator != null && errorListIterator.hasNext()) {
                    RateEssayResponseDataResultV2ErrorList errorListItem = errorListIterator
                            .next();
                    int begin;
                    int end;
                    // Handles an insertion with empty text. The span starts at the insert point
                    // and is three characters wide. The four-character marker string is written
                    // into the sentence copy, moving every later item by four. Example: a sentence
                    // at essay offset 20 and an item at position 6, with no earlier inserts, give
                    // begin 26 and end 29; the next item at position 10 then starts at 34.
                    if ("i".equals(errorListItem.getOp()) &&
                            TextUtils.isEmpty(errorListItem.getText())) {
                        begin = startOffset + errorListItem.getPosition() + offset;
                        end = begin + 3;
                        // 错误编辑为插入空格
                        rawSentenceInsertSB.insert(errorListItem.getPosition() + offset, "4=¥ ");
                        // Keyed by the original position, and used below to shift word
                        // suggestions.
                        cardinalMap.put(errorListItem.getPosition(), 4);
                        offset += 4;
                    } else if ("d".equals(errorListItem.getOp()) && kotlin.text.StringsKt.endsWith(errorListItem.getText(), " ", false)) {
                        begin = startOffset + errorListItem.getPosition() + offset;
                        end = begin + errorListItem.getText().length() - 1;
                    } else {
                        // Any other edit underlines its text's length, starting from its shifted
                        // position.
                        begin = startOffset + errorListItem.getPosition() + offset;
                        end = begin + errorListItem.getText().length();
                    }
                    UnderlineInfo underlineBackgroundInfo = spanFactory.createErrorSpan(
                            errorListItem, begin, end);
                    spanFactory.addOrMerge(underlineBackgroundInfo, underlineBackgroundInfoList);
                }
                // With inserts, every occurrence of the sentence becomes the marked sentence in
                // the key copy and blank spaces of the marked length in the search copy, so both
                // copies stay the same length. Without inserts, only the search copy changes.
                // [\\d\\D] matches every character, newlines included.
                if (offset > 0) {
                    String rawSentenceInsertStr = rawSentenceInsertSB.toString();
                    pureSentenceEnglishContent = kotlin.text.StringsKt.replace(pureSentenceEnglishContent, errorInfo.getRawSentence(), rawSentenceInsertStr, false);
                    replacedSpaceSentence = kotlin.text.StringsKt.replace(replacedSpaceSentence, errorInfo.getRawSentence(), new Regex("[\\d\\D]").replace(rawSentenceInsertStr, " "), false);
                } else {
                    replacedSpaceSentence = kotlin.text.StringsKt.replace(replacedSpaceSentence, errorInfo.getRawSentence(), new Regex("[\\d\\D]").replace(errorInfo.getRawSentence(), " "), false);
                }
                List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestionsList = rateEssayResponse.getWordSuggestions();
                RateEssayResponseDataResultV2WordSuggestions wordSuggestions;
                if (wordSuggestionsList == null) {
                    wordSuggestions = null;
                } else {
                    // Pairs the index-th matched sentence with the index-th word-suggestions
                    // entry.
                    wordSuggestions = wordSuggestionsList.get(index);
                }
                if (wordSuggestions != null) {
                    List<RateEssayResponseDataResultV2Suggestions> suggestionsList = wordSuggestions.getSuggestions();
                    if (suggestionsList != null) {
                        for (RateEssayResponseDataResultV2Suggestions it : suggestionsList) {
                            if (it != null) {
                                // 按插入的字符数后移建议位置
                                int positionOffset = 0;
                                // Each insert at or before the suggestion's position adds four.
                                // Example: inserts at positions 1 and 5 move a suggestion at 7 to
                                // 15, and one at 3 to 7. The new position is written back into the
                                // suggestion object.
                                for (Map.Entry<Integer, Integer> entry : cardinalMap.entrySet()) {
                                    int position = entry.getKey();
                                    if (it.getPosition() >= position) {
                                        positionOffset += entry.getValue();
                                    }
                                }
                                it.setPosition(it.getPosition() + positionOffset);
                            }
                        }
                    }
                }

                if (wordSuggestions != null) {
                    List<RateEssayResponseDataResultV2Suggestions> suggestionsList = wordSuggestions.getSuggestions();
                    if (suggestionsList != null) {
                        for (RateEssayResponseDataResultV2Suggestions it : suggestionsList) {
                            // The range is the sentence start plus the shifted position and spans
                            // the word's length. Entries without candidates add nothing.
                            int begin = startOffset + it.getPosition();
                            int end = begin + it.getWord().length();
                            List<String> candidateList = it.getCandidates();
                            if (candidateList != null) {
                                // Copies the candidate list into an array that is first
                                // blank-filled. For a non-empty list, every slot is then
                                // overwritten.
                                java.lang.String[] candidates = new String[it.getCandidates().size()];
                                int length = candidates.length;
                                for (int index_temp = 0; index_temp < length; index_temp++) {
                                    candidates[index_temp] = "";
                                }

                                int maxLength = candidateList.size();
                                if (maxLength > 0) {
                                    int index_temp = 0;
                                    while (true) {
                                        int nextIndex = index_temp + 1;
                                        candidates[index_temp] = candidateList.get(index_temp);
                                        if (nextIndex >= maxLength) {
                                            break;
                                        }
                                        index_temp = nextIndex;
                                    }
                                }
                                SuggestionUnderlineInfo spannableStringBuilder = spanFactory.createSuggestionSpan(candidates, begin, end);
                                // Goes through addSuggestion, which reports the sentence when the
                                // range falls inside or around an existing one.
                                spanFactory.addSuggestion(spannableStringBuilder, underlineBackgroundInfoList, wordSuggestions.getSentence());
                            }
                        }
                    }
                }
                index++;
            }
        }
        map.put(pureSentenceEnglishContent, underlineBackgroundInfoList);
        return map;
    }

    /**
     * Returns without reporting only when the response exists and has an empty error list; a null
     * response or a null list still reports. Before reporting, it sets every item's explanation
     * and error name, and the writing comments, to null on the passed response itself, so the
     * caller sees them cleared. The event label is the essay, then "___", then the response as
     * JSON.
     */
    public final void reportMismatch(@org.jetbrains.annotations.NotNull
                                     java.lang.String englishCompositionContent,
                                     @org.jetbrains.annotations.Nullable
                                     RateEssayResponseDataResultV2 rateEssayResponseDataResultV2) {
        if (rateEssayResponseDataResultV2 != null) {
            Collection<? extends RateEssayResponseDataResultV2ErrorInfo> errorInfo = rateEssayResponseDataResultV2.getErrorInfo();
            boolean isEmpty = false;
            if (errorInfo != null) {
                if (errorInfo.isEmpty()) {
                    isEmpty = true;
                }
            }
            if (isEmpty) {
                return;
            }
        }
        java.util.Iterator<RateEssayResponseDataResultV2ErrorInfo> errorInfoIterator;
        List<RateEssayResponseDataResultV2ErrorInfo> errorInfo;
        if (rateEssayResponseDataResultV2 != null && (errorInfo = rateEssayResponseDataResultV2.getErrorInfo()) != null) {
            errorInfoIterator = errorInfo.iterator();
        } else {
            errorInfoIterator = null;
        }
        //遍历ee找到errList，置空解释
        while (errorInfoIterator != null && errorInfoIterator.hasNext()) {
            java.util.Iterator<RateEssayResponseDataResultV2ErrorList> errorListIterator;
            RateEssayResponseDataResultV2ErrorInfo rateEssayResponseDataResultV2ErrorInfo = errorInfoIterator
                    .next();
            List<RateEssayResponseDataResultV2ErrorList> errorList = rateEssayResponseDataResultV2ErrorInfo.getErrorList();
            if (errorList == null) {
                errorListIterator = null;
            } else {
                errorListIterator = errorList.iterator();
            }
            while (errorListIterator != null && errorListIterator.hasNext()) {
                RateEssayResponseDataResultV2ErrorList rateEssayResponseDataResultV2ErrorList = errorListIterator
                        .next();
                rateEssayResponseDataResultV2ErrorList.setExplanation(null);
                rateEssayResponseDataResultV2ErrorList.setError(null);
            }
        }
        if (rateEssayResponseDataResultV2 != null) {
            rateEssayResponseDataResultV2.setWritingComments(null);
        }
        String params = (englishCompositionContent + "___" +
                NBSGsonInstrumentation.toJson(new com.google.gson.Gson(), rateEssayResponseDataResultV2));
        com.tencent.mars.xlog.Log.d("eccTrackNotMatchError", params);
        StatService.onEvent(com.evdanix.duiba.base_core.global.config.ApplicationHelper.Companion.getMAppContext(), "microsoft_ecc_not_match", params);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

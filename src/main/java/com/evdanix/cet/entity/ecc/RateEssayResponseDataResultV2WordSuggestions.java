/*
 * Groups a sentence with the flagged words found in it, each a
 * RateEssayResponseDataResultV2Suggestions holding its own candidate list, giving a
 * sentence-to-word-to-candidates structure.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词拼写建议
 */
public class RateEssayResponseDataResultV2WordSuggestions {

    /**
     * 单词所在句子
     */
    @SerializedName("sentence")
    private String sentence = null;

    /**
     * 错误单词及其备选词列表
     */
    @SerializedName("suggestions")
    private List<RateEssayResponseDataResultV2Suggestions> suggestions = null;

    /**
     * Lazily creates the list when it is still null, then appends; e.g. two calls on a fresh
     * object leave a two-element list in call order.
     */
    public RateEssayResponseDataResultV2WordSuggestions addSuggestionsItem(RateEssayResponseDataResultV2Suggestions suggestionsItem) {
        if (this.suggestions == null) {
            this.suggestions = new ArrayList<>();
        }
        this.suggestions.add(suggestionsItem);
        return this;
    }

    /**
     * Get sentence
     *
     * @return sentence
     **/
    public String getSentence() {
        return sentence;
    }

    /**
     * Get suggestions
     *
     * @return suggestions
     **/
    public List<RateEssayResponseDataResultV2Suggestions> getSuggestions() {
        // Returns the live list, or null if nothing was set or parsed; callers iterating it must
        // handle null.
        return suggestions;
    }

    public RateEssayResponseDataResultV2WordSuggestions sentence(String sentence) {
        this.sentence = sentence;
        return this;
    }

    /**
     * Set sentence
     *
     * @param sentence
     **/
    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    /**
     * Set suggestions
     *
     * @param suggestions
     **/
    public void setSuggestions(List<RateEssayResponseDataResultV2Suggestions> suggestions) {
        this.suggestions = suggestions;
    }

    /**
     * Keeps the caller's list by reference, so changes made through either handle, including later
     * addSuggestionsItem calls, show up in both.
     */
    public RateEssayResponseDataResultV2WordSuggestions suggestions(List<RateEssayResponseDataResultV2Suggestions> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

}

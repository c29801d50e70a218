/*
 * Holds the v2 rating: an overall score, sentence error details, word suggestions, and nested
 * objects for writing skills, writing comments and the detail assessment, all mapped by Gson from
 * the named keys. Every field starts null. The two list fields can be filled by Gson, replaced
 * whole through errorInfo(...), setErrorInfo(...), wordSuggestions(...) or
 * setWordSuggestions(...), or grown one element at a time with the add methods, which create an
 * ArrayList on first use. Getters hand back the stored list itself, so changes made through it
 * alter this object.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RateEssayResponseDataResultV2 {
    @SerializedName("score")
    private Integer score = null;

    /**
     * Stays null until assigned, including after a response with no errorInfo key, so readers
     * should check before iterating.
     */
    @SerializedName("errorInfo")
    private List<RateEssayResponseDataResultV2ErrorInfo> errorInfo = null;

    @SerializedName("writingSkills")
    private RateEssayResponseDataResultV2WritingSkills writingSkills = null;

    @SerializedName("writingComments")
    private RateEssayResponseDataResultV2WritingComments writingComments = null;

    /**
     * Nested objects come only from JSON or the setters; there are no add helpers for them.
     */
    @SerializedName("detailAssessment")
    private RateEssayResponseDataResultV2DetailAssessment detailAssessment = null;

    @SerializedName("wordSuggestions")
    private List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions = null;

    /**
     * Appends one entry, creating the list first if it is absent. On a fresh instance, two calls
     * yield a two-element ArrayList; if a list was assigned earlier, the item goes into that same
     * list.
     */
    public RateEssayResponseDataResultV2 addErrorInfoItem(RateEssayResponseDataResultV2ErrorInfo errorInfoItem) {
        if (this.errorInfo == null) {
            this.errorInfo = new ArrayList<RateEssayResponseDataResultV2ErrorInfo>();
        }
        this.errorInfo.add(errorInfoItem);
        return this;
    }

    /**
     * Same create-if-null-then-append pattern as addErrorInfoItem, applied to word suggestions.
     */
    public RateEssayResponseDataResultV2 addWordSuggestionsItem(RateEssayResponseDataResultV2WordSuggestions wordSuggestionsItem) {
        if (this.wordSuggestions == null) {
            this.wordSuggestions = new ArrayList<RateEssayResponseDataResultV2WordSuggestions>();
        }
        this.wordSuggestions.add(wordSuggestionsItem);
        return this;
    }

    public RateEssayResponseDataResultV2 detailAssessment(RateEssayResponseDataResultV2DetailAssessment detailAssessment) {
        this.detailAssessment = detailAssessment;
        return this;
    }

    /**
     * Stores the given reference without copying, so a later addErrorInfoItem writes into the
     * caller's list. If that list is unmodifiable, the add throws UnsupportedOperationException.
     */
    public RateEssayResponseDataResultV2 errorInfo(List<RateEssayResponseDataResultV2ErrorInfo> errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    /**
     * Get detailAssessment
     *
     * @return detailAssessment
     **/
    public RateEssayResponseDataResultV2DetailAssessment getDetailAssessment() {
        return detailAssessment;
    }

    /**
     * Get errorInfo
     *
     * @return errorInfo
     **/
    public List<RateEssayResponseDataResultV2ErrorInfo> getErrorInfo() {
        return errorInfo;
    }

    /**
     * Get score
     *
     * @return score
     **/
    public Integer getScore() {
        return score;
    }

    /**
     * Get wordSuggestions
     *
     * @return wordSuggestions
     **/
    public List<RateEssayResponseDataResultV2WordSuggestions> getWordSuggestions() {
        return wordSuggestions;
    }

    /**
     * Get writingComments
     *
     * @return writingComments
     **/
    public RateEssayResponseDataResultV2WritingComments getWritingComments() {
        return writingComments;
    }

    /**
     * Get writingSkills
     *
     * @return writingSkills
     **/
    public RateEssayResponseDataResultV2WritingSkills getWritingSkills() {
        return writingSkills;
    }

    /**
     * Fluent counterpart of setScore; returns this for chaining.
     */
    public RateEssayResponseDataResultV2 score(Integer score) {
        this.score = score;
        return this;
    }

    public void setDetailAssessment(RateEssayResponseDataResultV2DetailAssessment detailAssessment) {
        this.detailAssessment = detailAssessment;
    }

    public void setErrorInfo(List<RateEssayResponseDataResultV2ErrorInfo> errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Passing null resets the field, and the next addWordSuggestionsItem then starts a new list.
     */
    public void setWordSuggestions(List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions) {
        this.wordSuggestions = wordSuggestions;
    }

    public void setWritingComments(RateEssayResponseDataResultV2WritingComments writingComments) {
        this.writingComments = writingComments;
    }

    public void setWritingSkills(RateEssayResponseDataResultV2WritingSkills writingSkills) {
        this.writingSkills = writingSkills;
    }

    public RateEssayResponseDataResultV2 wordSuggestions(List<RateEssayResponseDataResultV2WordSuggestions> wordSuggestions) {
        this.wordSuggestions = wordSuggestions;
        return this;
    }

    public RateEssayResponseDataResultV2 writingComments(RateEssayResponseDataResultV2WritingComments writingComments) {
        this.writingComments = writingComments;
        return this;
    }

    public RateEssayResponseDataResultV2 writingSkills(RateEssayResponseDataResultV2WritingSkills writingSkills) {
        this.writingSkills = writingSkills;
        return this;
    }
}

/*
 * Carries one flagged word with its position and a list of candidate replacements, filled by Gson
 * through the @SerializedName keys or built in code with the chained methods.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 错误词汇及其备选词列表
 */
public class RateEssayResponseDataResultV2Suggestions {

    /**
     * Boxed so that an absent key leaves null rather than 0; callers must null-check before
     * unboxing.
     */
    @SerializedName("position")
    private Integer position = null;

    /**
     * 错误词
     */
    @SerializedName("word")
    private String word = null;

    /**
     * 备选词
     */
    @SerializedName("candidates")
    private List<String> candidates = null;

    /**
     * Creates the list on first use, so a fresh object can be filled without calling
     * candidates(...) first; e.g. new
     * RateEssayResponseDataResultV2Suggestions().addCandidatesItem("a").addCandidatesItem("b")
     * ends with candidates [a, b].
     */
    public RateEssayResponseDataResultV2Suggestions addCandidatesItem(String candidatesItem) {
        if (this.candidates == null) {
            this.candidates = new ArrayList<>();
        }
        this.candidates.add(candidatesItem);
        return this;
    }

    /**
     * Stores the given list itself, without copying; later addCandidatesItem calls append into
     * that same list, and passing null resets it so the next add starts a new one.
     */
    public RateEssayResponseDataResultV2Suggestions candidates(List<String> candidates) {
        this.candidates = candidates;
        return this;
    }

    /**
     * Get candidates
     *
     * @return candidates
     **/
    public List<String> getCandidates() {
        return candidates;
    }

    /**
     * Get position
     *
     * @return position
     **/
    public Integer getPosition() {
        return position;
    }

    /**
     * Get word
     *
     * @return word
     **/
    public String getWord() {
        return word;
    }

    public RateEssayResponseDataResultV2Suggestions position(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Set candidates
     *
     * @param candidates
     **/
    public void setCandidates(List<String> candidates) {
        this.candidates = candidates;
    }

    /**
     * Set position
     *
     * @param position
     **/
    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Set word
     *
     * @param word
     **/
    public void setWord(String word) {
        this.word = word;
    }

    public RateEssayResponseDataResultV2Suggestions word(String word) {
        this.word = word;
        return this;
    }

}

/*
 * Holds the v1 rating as five boxed Integer scores mapped by Gson: an overall score plus grammar,
 * fluency, content and wording scores. Each field has a plain setter and a fluent method returning
 * this, so a value can be built as new RateEssayResponseDataResultV1().score(80).grammarScore(20).
 * Nothing here derives the overall score from the four parts or checks any range.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

public class RateEssayResponseDataResultV1 {
    /**
     * Null until set or read from JSON; unboxing a null getter result into an int throws
     * NullPointerException.
     */
    @SerializedName("score")
    private Integer score = null;

    @SerializedName("grammarScore")
    private Integer grammarScore = null;

    @SerializedName("fluencyScore")
    private Integer fluencyScore = null;

    @SerializedName("contentScore")
    private Integer contentScore = null;

    @SerializedName("wordingScore")
    private Integer wordingScore = null;

    /**
     * Fluent setters sit alongside the plain setters and assign the same fields, so whichever call
     * runs last wins.
     */
    public RateEssayResponseDataResultV1 contentScore(Integer contentScore) {
        this.contentScore = contentScore;
        return this;
    }

    public RateEssayResponseDataResultV1 fluencyScore(Integer fluencyScore) {
        this.fluencyScore = fluencyScore;
        return this;
    }

    /**
     * Get contentScore
     *
     * @return contentScore
     **/
    public Integer getContentScore() {
        return contentScore;
    }

    /**
     * Get fluencyScore
     *
     * @return fluencyScore
     **/
    public Integer getFluencyScore() {
        return fluencyScore;
    }

    /**
     * Get grammarScore
     *
     * @return grammarScore
     **/
    public Integer getGrammarScore() {
        return grammarScore;
    }

    /**
     * Get score
     *
     * @return score
     **/
    public Integer getScore() {
        // Returns the stored value as is, possibly null.
        return score;
    }

    /**
     * Get wordingScore
     *
     * @return wordingScore
     **/
    public Integer getWordingScore() {
        return wordingScore;
    }

    public RateEssayResponseDataResultV1 grammarScore(Integer grammarScore) {
        this.grammarScore = grammarScore;
        return this;
    }

    public RateEssayResponseDataResultV1 score(Integer score) {
        this.score = score;
        return this;
    }

    public void setContentScore(Integer contentScore) {
        this.contentScore = contentScore;
    }

    public void setFluencyScore(Integer fluencyScore) {
        this.fluencyScore = fluencyScore;
    }

    public void setGrammarScore(Integer grammarScore) {
        this.grammarScore = grammarScore;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setWordingScore(Integer wordingScore) {
        this.wordingScore = wordingScore;
    }

    public RateEssayResponseDataResultV1 wordingScore(Integer wordingScore) {
        this.wordingScore = wordingScore;
        return this;
    }
}

/*
 * Holds the v2 detail assessment as five boxed Integer counts mapped by Gson: words, sentences,
 * vocabulary, conjunctions and clauses. Each count has a getter, a plain setter and a fluent
 * method returning this. The counts are stored exactly as received and none is computed here.
 * Nothing checks that, say, sentenceCount stays below wordCount or that a value is non-negative.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

public class RateEssayResponseDataResultV2DetailAssessment {
    /**
     * Every count stays null when its key is missing, so an absent wordCount differs from a
     * reported 0.
     */
    @SerializedName("wordCount")
    private Integer wordCount = null;

    @SerializedName("sentenceCount")
    private Integer sentenceCount = null;

    @SerializedName("vocabularyCount")
    private Integer vocabularyCount = null;

    @SerializedName("conjunctionCount")
    private Integer conjunctionCount = null;

    @SerializedName("clauseCount")
    private Integer clauseCount = null;

    /**
     * Chains: new RateEssayResponseDataResultV2DetailAssessment().wordCount(120).sentenceCount(8)
     * returns one object with both counts set.
     */
    public RateEssayResponseDataResultV2DetailAssessment clauseCount(Integer clauseCount) {
        this.clauseCount = clauseCount;
        return this;
    }

    public RateEssayResponseDataResultV2DetailAssessment conjunctionCount(Integer conjunctionCount) {
        this.conjunctionCount = conjunctionCount;
        return this;
    }

    /**
     * Get clauseCount
     *
     * @return clauseCount
     **/
    public Integer getClauseCount() {
        return clauseCount;
    }

    /**
     * Get conjunctionCount
     *
     * @return conjunctionCount
     **/
    public Integer getConjunctionCount() {
        return conjunctionCount;
    }

    /**
     * Get sentenceCount
     *
     * @return sentenceCount
     **/
    public Integer getSentenceCount() {
        return sentenceCount;
    }

    /**
     * Get vocabularyCount
     *
     * @return vocabularyCount
     **/
    public Integer getVocabularyCount() {
        return vocabularyCount;
    }

    /**
     * Get wordCount
     *
     * @return wordCount
     **/
    public Integer getWordCount() {
        // May return null. A derived ratio such as 120 words / 8 sentences gives 15 by integer
        // division, but it needs both values non-null and sentenceCount non-zero.
        return wordCount;
    }

    public RateEssayResponseDataResultV2DetailAssessment sentenceCount(Integer sentenceCount) {
        this.sentenceCount = sentenceCount;
        return this;
    }

    public void setClauseCount(Integer clauseCount) {
        this.clauseCount = clauseCount;
    }

    public void setConjunctionCount(Integer conjunctionCount) {
        this.conjunctionCount = conjunctionCount;
    }

    public void setSentenceCount(Integer sentenceCount) {
        this.sentenceCount = sentenceCount;
    }

    public void setVocabularyCount(Integer vocabularyCount) {
        this.vocabularyCount = vocabularyCount;
    }

    public void setWordCount(Integer wordCount) {
        this.wordCount = wordCount;
    }

    public RateEssayResponseDataResultV2DetailAssessment vocabularyCount(Integer vocabularyCount) {
        this.vocabularyCount = vocabularyCount;
        return this;
    }

    public RateEssayResponseDataResultV2DetailAssessment wordCount(Integer wordCount) {
        this.wordCount = wordCount;
        return this;
    }
}

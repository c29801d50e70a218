/*
 * Holds six numeric scores for an essay, keyed spellskill, grammarskill, expansionskill,
 * topicskill, structureskill and logicskill, each mapped by @SerializedName so Gson can fill them
 * from JSON. The scores are BigDecimal, which keeps the decimal digits exactly as given rather
 * than rounding them to a binary double. As in the sibling entities, every field has a chained
 * writer returning this and a void setter over the same state, and each score is null until set.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 6 维度的分数(文写维度)
 */
public class RateEssayResponseDataResultV2WritingSkills {

    /**
     * 拼写分数
     */
    @SerializedName("spellskill")
    private BigDecimal spellskill = null;

    /**
     * 语法分数
     */
    @SerializedName("grammarskill")
    private BigDecimal grammarskill = null;

    /**
     * 扩展分数
     */
    @SerializedName("expansionskill")
    private BigDecimal expansionskill = null;

    /**
     * 切题分数
     */
    @SerializedName("topicskill")
    private BigDecimal topicskill = null;

    /**
     * 结构分数
     */
    @SerializedName("structureskill")
    private BigDecimal structureskill = null;

    /**
     * 逻辑分数
     */
    @SerializedName("logicskill")
    private BigDecimal logicskill = null;

    /**
     * Chained writer; e.g. new RateEssayResponseDataResultV2WritingSkills().spellskill(new
     * BigDecimal("8")).grammarskill(new BigDecimal("7.5")) sets two scores and leaves the other
     * four null.
     */
    public RateEssayResponseDataResultV2WritingSkills expansionskill(BigDecimal expansionskill) {
        this.expansionskill = expansionskill;
        return this;
    }

    /**
     * Get expansionskill
     *
     * @return expansionskill
     **/
    public BigDecimal getExpansionskill() {
        // Returns the stored BigDecimal unchanged; compare scores with compareTo, not equals,
        // because equals also checks scale, so 8.5 and 8.50 are unequal under equals while
        // compareTo returns 0.
        return expansionskill;
    }

    /**
     * Get grammarskill
     *
     * @return grammarskill
     **/
    public BigDecimal getGrammarskill() {
        return grammarskill;
    }

    /**
     * Get logicskill
     *
     * @return logicskill
     **/
    public BigDecimal getLogicskill() {
        return logicskill;
    }

    /**
     * Get spellskill
     *
     * @return spellskill
     **/
    public BigDecimal getSpellskill() {
        // May return null when the score was absent; BigDecimal arithmetic such as a.add(b) throws
        // NullPointerException if b is null, so sum the six scores only after checking each.
        return spellskill;
    }

    /**
     * Get structureskill
     *
     * @return structureskill
     **/
    public BigDecimal getStructureskill() {
        return structureskill;
    }

    /**
     * Get topicskill
     *
     * @return topicskill
     **/
    public BigDecimal getTopicskill() {
        return topicskill;
    }

    public RateEssayResponseDataResultV2WritingSkills grammarskill(BigDecimal grammarskill) {
        this.grammarskill = grammarskill;
        return this;
    }

    public RateEssayResponseDataResultV2WritingSkills logicskill(BigDecimal logicskill) {
        this.logicskill = logicskill;
        return this;
    }

    /**
     * Set expansionskill
     *
     * @param expansionskill
     **/
    public void setExpansionskill(BigDecimal expansionskill) {
        // Writes the same field as expansionskill(BigDecimal) and keeps the reference passed in;
        // BigDecimal is immutable, so the caller cannot alter the stored score afterwards.
        this.expansionskill = expansionskill;
    }

    /**
     * Set grammarskill
     *
     * @param grammarskill
     **/
    public void setGrammarskill(BigDecimal grammarskill) {
        this.grammarskill = grammarskill;
    }

    /**
     * Set logicskill
     *
     * @param logicskill
     **/
    public void setLogicskill(BigDecimal logicskill) {
        this.logicskill = logicskill;
    }

    /**
     * Set spellskill
     *
     * @param spellskill
     **/
    public void setSpellskill(BigDecimal spellskill) {
        this.spellskill = spellskill;
    }

    /**
     * Set structureskill
     *
     * @param structureskill
     **/
    public void setStructureskill(BigDecimal structureskill) {
        this.structureskill = structureskill;
    }

    /**
     * Set topicskill
     *
     * @param topicskill
     **/
    public void setTopicskill(BigDecimal topicskill) {
        this.topicskill = topicskill;
    }

    public RateEssayResponseDataResultV2WritingSkills spellskill(BigDecimal spellskill) {
        this.spellskill = spellskill;
        return this;
    }

    public RateEssayResponseDataResultV2WritingSkills structureskill(BigDecimal structureskill) {
        this.structureskill = structureskill;
        return this;
    }

    public RateEssayResponseDataResultV2WritingSkills topicskill(BigDecimal topicskill) {
        this.topicskill = topicskill;
        return this;
    }

}

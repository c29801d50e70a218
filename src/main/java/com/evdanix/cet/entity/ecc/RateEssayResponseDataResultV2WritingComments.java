/*
 * Holds four text comments on an essay, keyed expansionskill, topicskill, structureskill and
 * logicskill, the same keys as four of the six scores in
 * RateEssayResponseDataResultV2WritingSkills; there is no comment entry for the spelling and
 * grammar scores. Gson maps each key to its field through @SerializedName, and each field can also
 * be written by a chained method or a void setter.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * 整体描述（文写维度）
 */
public class RateEssayResponseDataResultV2WritingComments {

    /**
     * 扩展描述
     */
    @SerializedName("expansionskill")
    private String expansionskill = null;

    /**
     * 切题描述
     */
    @SerializedName("topicskill")
    private String topicskill = null;

    /**
     * 结构描述
     */
    @SerializedName("structureskill")
    private String structureskill = null;

    /**
     * 逻辑描述
     */
    @SerializedName("logicskill")
    private String logicskill = null;

    /**
     * Returns this so writers can be chained; e.g. new
     * RateEssayResponseDataResultV2WritingComments().topicskill("a").logicskill("b") leaves
     * expansionskill and structureskill null.
     */
    public RateEssayResponseDataResultV2WritingComments expansionskill(String expansionskill) {
        this.expansionskill = expansionskill;
        return this;
    }

    /**
     * Get expansionskill
     *
     * @return expansionskill
     **/
    public String getExpansionskill() {
        // Yields null when the key was missing from the response, since the field starts null and
        // Gson leaves absent keys untouched.
        return expansionskill;
    }

    /**
     * Get logicskill
     *
     * @return logicskill
     **/
    public String getLogicskill() {
        return logicskill;
    }

    /**
     * Get structureskill
     *
     * @return structureskill
     **/
    public String getStructureskill() {
        return structureskill;
    }

    /**
     * Get topicskill
     *
     * @return topicskill
     **/
    public String getTopicskill() {
        return topicskill;
    }

    public RateEssayResponseDataResultV2WritingComments logicskill(String logicskill) {
        this.logicskill = logicskill;
        return this;
    }

    /**
     * Set expansionskill
     *
     * @param expansionskill
     **/
    public void setExpansionskill(String expansionskill) {
        // Same field as expansionskill(String); the two writers are interchangeable apart from the
        // return value.
        this.expansionskill = expansionskill;
    }

    /**
     * Set logicskill
     *
     * @param logicskill
     **/
    public void setLogicskill(String logicskill) {
        this.logicskill = logicskill;
    }

    /**
     * Set structureskill
     *
     * @param structureskill
     **/
    public void setStructureskill(String structureskill) {
        this.structureskill = structureskill;
    }

    /**
     * Set topicskill
     *
     * @param topicskill
     **/
    public void setTopicskill(String topicskill) {
        this.topicskill = topicskill;
    }

    public RateEssayResponseDataResultV2WritingComments structureskill(String structureskill) {
        this.structureskill = structureskill;
        return this;
    }

    public RateEssayResponseDataResultV2WritingComments topicskill(String topicskill) {
        this.topicskill = topicskill;
        return this;
    }

}

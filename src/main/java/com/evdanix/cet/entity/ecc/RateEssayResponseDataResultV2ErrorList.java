/*
 * Holds one correction entry from an essay rating result: its category, description, position,
 * operation, the offending text, a replacement and an explanation. The @SerializedName annotations
 * tie each field to a JSON key of the same spelling, so Gson fills the fields directly from a
 * parsed object. Each field has two writers, a chained builder-style method that returns this and
 * a void setter, and both touch the same field, so whichever runs last decides the value. Every
 * field starts as null and stays null for any key the JSON omits.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

/**
 * 错误信息
 */
public class RateEssayResponseDataResultV2ErrorList {
    /**
     * 错误类别
     */
    @SerializedName("type")
    private String type = null;

    /**
     * 错误描述
     */
    @SerializedName("error")
    private String error = null;

    /**
     * 错误所在位置
     */
    @SerializedName("position")
    private Integer position = null;

    /**
     * 操作
     */
    @SerializedName("op")
    private String op = null;

    /**
     * 不合适的词汇
     */
    @SerializedName("text")
    private String text = null;

    /**
     * 可替换的词汇/词组
     */
    @SerializedName("replaceText")
    private String replaceText = null;

    /**
     * 纠错讲解
     */
    @SerializedName("explanation")
    private String explanation = null;

    /**
     * Builder-style writer that returns the same instance, so calls can be chained; e.g. new
     * RateEssayResponseDataResultV2ErrorList().type("t").error("e").position(3) yields one object
     * with those three fields set and the other four still null.
     */
    public RateEssayResponseDataResultV2ErrorList error(String error) {
        this.error = error;
        return this;
    }

    public RateEssayResponseDataResultV2ErrorList explanation(String explanation) {
        this.explanation = explanation;
        return this;
    }

    /**
     * Get error
     *
     * @return error
     **/
    public String getError() {
        return error;
    }

    /**
     * Get explanation
     *
     * @return explanation
     **/
    public String getExplanation() {
        return explanation;
    }

    /**
     * Get op
     *
     * @return op
     **/
    public String getOp() {
        return op;
    }

    /**
     * Get position
     *
     * @return position
     **/
    public Integer getPosition() {
        // Returns the boxed Integer as stored; it is null when no position was given, so assigning
        // it to an int throws NullPointerException instead of yielding 0.
        return position;
    }

    /**
     * Get replaceText
     *
     * @return replaceText
     **/
    public String getReplaceText() {
        return replaceText;
    }

    /**
     * Get text
     *
     * @return text
     **/
    public String getText() {
        return text;
    }

    /**
     * Get type
     *
     * @return type
     **/
    public String getType() {
        return type;
    }

    public RateEssayResponseDataResultV2ErrorList op(String op) {
        this.op = op;
        return this;
    }

    public RateEssayResponseDataResultV2ErrorList position(Integer position) {
        this.position = position;
        return this;
    }

    public RateEssayResponseDataResultV2ErrorList replaceText(String replaceText) {
        this.replaceText = replaceText;
        return this;
    }

    /**
     * Set error
     *
     * @param error
     **/
    public void setError(String error) {
        // Writes the same field as error(String); it differs only in returning nothing, so it
        // cannot start a chain.
        this.error = error;
    }

    /**
     * Set explanation
     *
     * @param explanation
     **/
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Set op
     *
     * @param op
     **/
    public void setOp(String op) {
        this.op = op;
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
     * Set replaceText
     *
     * @param replaceText
     **/
    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    /**
     * Set text
     *
     * @param text
     **/
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Set type
     *
     * @param type
     **/
    public void setType(String type) {
        this.type = type;
    }

    public RateEssayResponseDataResultV2ErrorList text(String text) {
        this.text = text;
        return this;
    }

    public RateEssayResponseDataResultV2ErrorList type(String type) {
        this.type = type;
        return this;
    }

}

package com.evdanix.clockin.entity;

/**
 * What a clock-in share card shows: the day's sentence in English and Chinese and the cover picture.
 */
public class ClockShare {

    private String enSentence;
    private String zhSentence;
    private String cover;

    public String getEnSentence() {
        return enSentence;
    }

    public void setEnSentence(String enSentence) {
        this.enSentence = enSentence;
    }

    public String getZhSentence() {
        return zhSentence;
    }

    public void setZhSentence(String zhSentence) {
        this.zhSentence = zhSentence;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

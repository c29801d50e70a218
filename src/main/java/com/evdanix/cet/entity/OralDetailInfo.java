/*
 * Holds one oral question in full: its text in English and Chinese, author and reference, two
 * images, the model audio and its length. Each accessor stores or returns its field unchanged, and
 * nothing is computed. It is Serializable, so a whole detail can be written to and read from a
 * Java object stream.
 */
package com.evdanix.cet.entity;

/**
 * 一道口语题的详情：题目、英文原文、中文、作者、参考、主题图、示范音频和时长（秒）
 */
public class OralDetailInfo implements java.io.Serializable {

    /**
     * id is a long, while cardId is an int, the same type as OralCardInfo.id.
     */
    private long id;
    private int cardId;
    private String title;
    private String english;
    private String chinese;
    private String author;
    private String reference;
    /**
     * shareImg and themeImg are separate strings; neither falls back to the other when empty.
     */
    private String shareImg;
    private String themeImg;
    /**
     * audioSecond is stored beside the audio string rather than read from the audio, so the two
     * agree only if both are set together.
     */
    private String audio;
    private int audioSecond;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

}

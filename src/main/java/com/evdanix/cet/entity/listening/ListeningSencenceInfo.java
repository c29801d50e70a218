/*
 * Holds one sentence of a listening article with its text, translation and audio reference, plus a
 * flag that records whether the learner has marked it learned.
 */
package com.evdanix.cet.entity.listening;

/**
 * 听力文章里的一句：原文、译文、音频，和是否已学会
 */
public class ListeningSencenceInfo implements java.io.Serializable {

    private long id;
    private String original;
    private String translation;
    private String voice;
    /**
     * A boolean field defaults to false, so a sentence whose data never sets this counts as not
     * yet learned.
     */
    private boolean alreadyGotIt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public boolean isAlreadyGotIt() {
        return alreadyGotIt;
    }

    public void setAlreadyGotIt(boolean alreadyGotIt) {
        this.alreadyGotIt = alreadyGotIt;
    }

}

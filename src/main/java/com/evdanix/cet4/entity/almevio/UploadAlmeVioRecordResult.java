/*
 * Serializable record of one uploaded pronunciation attempt. Each field carries an xUtils @Column
 * mapping, so a subclass marked with @Table, such as AlmeVioPingCeJiLu, stores these fields in its
 * own table. The id field is persisted under the column name testId rather than id. getAudio is
 * the only getter that does not return its field directly: it passes the value through
 * AudioPathUtils.valueOrDefault with "" as the default. AlmeVioPingCeJiLu.isUpload relies on that
 * result to decide whether a record was submitted.
 */
package com.evdanix.cet4.entity.almevio;

import com.evdanix.cet4.util.AudioPathUtils;
import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

public class UploadAlmeVioRecordResult implements Serializable {
    /**
     * Column is testId, so any query by column name must use testId, not id.
     */
    @Column(column = "testId")
    private int id;

    @Column(column = "audio")
    private String audio;

    @Column(column = "audioSecond")
    private int audioSecond;

    @Column(column = "cardId")
    private int cardId;

    @Column(column = "cateId")
    private int cateId;

    @Column(column = "createTime")
    private long createTime;

    @Column(column = "score")
    private int score;

    @Column(column = "spokenId")
    private int spokenId;

    @Column(column = "upNum")
    private int upNum;

    @Column(column = "userId")
    private int userId;

    @Column(column = "wrongWords")
    private String wrongWords;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudio() {
        // Returns "" through the fallback instead of the raw value. isUpload in the subclass reads
        // an empty result as not submitted.
        return AudioPathUtils.valueOrDefault(audio, "");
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

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWrongWords() {
        return wrongWords;
    }

    public void setWrongWords(String wrongWords) {
        this.wrongWords = wrongWords;
    }

    /**
     * Assigns the eleven fields in parameter order. AlmeVioPingCeJiLu forwards its arguments in
     * this same order, and since most parameters are int, swapping two of them still compiles.
     */
    public UploadAlmeVioRecordResult(int id, String audio, int audioSecond, int cardId, int cateId, long createTime, int score, int spokenId, int upNum, int userId, String wrongWords) {
        this.id = id;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.cardId = cardId;
        this.cateId = cateId;
        this.createTime = createTime;
        this.score = score;
        this.spokenId = spokenId;
        this.upNum = upNum;
        this.userId = userId;
        this.wrongWords = wrongWords;
    }

    public UploadAlmeVioRecordResult() {
    }

    @Override
    public String toString() {
        // Prints the raw audio field rather than getAudio, so an unset value shows as null, not as
        // the fallback.
        return "UploadAlmeVioRecordResult{" +
                "id=" + id +
                ", audio='" + audio + '\'' +
                ", audioSecond=" + audioSecond +
                ", cardId=" + cardId +
                ", cateId=" + cateId +
                ", createTime=" + createTime +
                ", score=" + score +
                ", spokenId=" + spokenId +
                ", upNum=" + upNum +
                ", userId=" + userId +
                ", wrongWords='" + wrongWords + '\'' +
                '}';
    }
}

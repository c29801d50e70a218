/*
 * Holds one spoken-practice record: ids for the record, user, spoken item, card and category, an
 * integer score, an audio address with its length, a like count and a creation timestamp. It is a
 * plain holder with no ORM annotations and no Serializable, so in this form it is neither stored
 * by DbUtils nor written by Java serialization. No method checks or derives any value.
 */
package com.evdanix.cet4.entity;

/**
 * 口语上传接口
 */
public class TestDataInfo {
    private int id;
    /**
     * 用户ID
     */
    private int userId;
    private int spokenId;
    /**
     * 卡片id
     */
    private int cardId;
    /**
     * 分类id
     */
    private int cateId;
    /**
     * 评分
     */
    private int score;
    /**
     * 音频地址
     */
    private String audio;
    /**
     * 音频时长
     */
    private int audioSecond;
    /**
     * 点赞数
     */
    private int upNum;
    /**
     * 创建时间 时间戳
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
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

    public int getScore() {
        return score;
    }

    /**
     * Stores an int, so any fractional score must be cut or rounded before it reaches here.
     */
    public void setScore(int score) {
        this.score = score;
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

    /**
     * The length is an int, so any sub-unit part of the audio length is dropped by whoever sets
     * it.
     */
    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The timestamp is a long; whether it counts seconds or milliseconds is not fixed by this
     * class and must match the callers.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Quotes only audio, the one String field.
     */
    @Override
    public String toString() {
        return "TestDataInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", spokenId=" + spokenId +
                ", cardId=" + cardId +
                ", cateId=" + cateId +
                ", score=" + score +
                ", audio='" + audio + '\'' +
                ", audioSecond=" + audioSecond +
                ", upNum=" + upNum +
                ", createTime=" + createTime +
                '}';
    }
}

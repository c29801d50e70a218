/*
 * Holds one recorded answer in a speaking task: an item id, user, task, card and category ids, a
 * score, an audio address with its length in seconds, an upload flag and a creation time. It is a
 * plain bean with setters and getters and does not implement Serializable or Parcelable.
 */
package com.evdanix.cet.entity;

//试题Info
public class TestDataInfo {
    private int id;             //<第一部分>题目id
    private int userId;   //<用户id>
    private int spokenId;             //<口语任务id>
    private int cardId;              //<题目类型>
    private int cateId;
    /**
     * An int, so only whole points are kept.
     */
    private int score;        //<分数>
    private String audio;           //<音频地址>
    /**
     * Whole seconds only, so a 12.6 second clip must be rounded or cut by the caller before it is
     * stored.
     */
    private int audioSecond;          //<音频时长（秒）>
    /**
     * Nothing here holds the value to 1 or 0; any int is accepted.
     */
    private int upNum;        //<是否上传。1是，0否>
    /**
     * A long whose unit is not fixed in this class.
     */
    private long createTime;  //<创建时间>


    public String getAudio() {
        return audio;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCateId() {
        return cateId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints all ten fields and quotes only the audio address.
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

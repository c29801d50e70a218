/*
 * Holds the body of a paper submission as plain serializable fields. Setters fill it and getters
 * read it back, with no checks, defaults or copying. Every object field therefore starts null and
 * every int at 0 until set. The nested TitleEntity has the same fields as CollectEntity's question
 * but is a separate class, so changing one leaves the other as it was.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The body of a paper submission: channel and device, the exam type and the paper source (type),
 * time used, the user's paper id, extra parameters and the answered questions.
 */
public class SubmitEntity implements Serializable {

    private String channel;
    private String deviceId;
    private int examType;
    private int type;
    /**
     * The paper's time in seconds is an int, while each question's useTime is a long. This class
     * never sums the questions' times, so the two totals can differ.
     */
    private int useTime; // 已用时 (秒)
    private String userPaperId;
    /**
     * Kept by reference, not copied, so changes made to the passed map after setExtParams still
     * show up in this body.
     */
    private HashMap<String, Object> extParams;
    /**
     * Inside this class, TitleEntity names the nested type below. It shadows the package's own
     * answer.TitleEntity, so the answer page's questions have to be turned into this type before
     * they can be set here.
     */
    private List<TitleEntity> titles;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public HashMap<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(HashMap<String, Object> extParams) {
        this.extParams = extParams;
    }

    public List<TitleEntity> getTitles() {
        return titles;
    }

    public void setTitles(List<TitleEntity> titles) {
        this.titles = titles;
    }


    /** One answered question as it is sent. */
    public static class TitleEntity implements Serializable {

        /**
         * Being primitives, titleId and useTime default to 0 when never set, so an unfilled
         * question still carries id 0.
         */
        private long titleId;
        private List<String> answers;
        private long useTime; // 用时 (秒)
        /**
         * Being boxed, score and isRight can stay null, which is what lets them be left out,
         * unlike the primitive fields above.
         */
        private Double score; // 自评分, null 不传
        private Integer isRight; // 1 对, 0 错, null 不传

        public long getTitleId() {
            return titleId;
        }

        public void setTitleId(long titleId) {
            this.titleId = titleId;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public Integer getIsRight() {
            return isRight;
        }

        public void setIsRight(Integer isRight) {
            this.isRight = isRight;
        }
    }
}

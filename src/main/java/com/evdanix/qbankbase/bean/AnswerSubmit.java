/*
 * Builds a save or hand-in request of the answer page. It holds only setters, so a caller fills
 * the fields and passes the whole object on. `answerTitles` carries one `AnswerTitle` per title.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;
import java.util.Map;

/**
 * What the answer page sends to save (submitType 2) or hand in (3, 4) a paper: the user's paper,
 * the time used (s) and each title's answers with its state (practice) or score (exam).
 */
public class AnswerSubmit {
    private String userPaperId;
    private int paperType;
    private int skuId;
    /**
     * 2 saves the paper, and 3 or 4 hand it in.
     */
    private int submitType;
    private int usedTime;
    private boolean addStar;
    /**
     * One entry per title, each built through `AnswerTitle`'s setters.
     */
    private List<AnswerTitle> answerTitles;
    private String channel;
    private String deviceId;
    /**
     * A raw `Map` with no key or value types.
     */
    private Map classInfo;

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public void setAddStar(boolean addStar) {
        this.addStar = addStar;
    }

    public void setAnswerTitles(List<AnswerTitle> answerTitles) {
        this.answerTitles = answerTitles;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClassInfo(Map classInfo) {
        this.classInfo = classInfo;
    }

    /** One title's answer. */
    public static class AnswerTitle {
        private int titleId;
        /**
         * Both are strings. A practice paper fills the state and an exam fills the score.
         */
        private String userScore;
        private String titleState;
        private List<Title.Answer> userAnswers;
        /**
         * Kept apart from `userAnswers` as a list of `Title.FenluGroup`.
         */
        private List<Title.FenluGroup> userFenluAnswers;

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public void setTitleState(String titleState) {
            this.titleState = titleState;
        }

        public void setUserAnswers(List<Title.Answer> userAnswers) {
            this.userAnswers = userAnswers;
        }

        public void setUserFenluAnswers(List<Title.FenluGroup> userFenluAnswers) {
            this.userFenluAnswers = userFenluAnswers;
        }
    }
}

package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of papers of the question bank lists (real exams, chapter tests, special practice).
 */
public class PaperList implements Serializable {

    private List<PaperListItem> paperList;

    public List<PaperListItem> getPaperList() {
        return paperList;
    }

    public void setPaperList(List<PaperListItem> paperList) {
        this.paperList = paperList;
    }

    /**
     * One paper of a list: its ids (paperNumber; paperDoId of the user's attempt), names, type,
     * the user's state on it (pagerState: "0" not started, "2" in progress, "100" done), the
     * count or score the list shows (paramC), the right rate, the parts right and tested, the
     * practice count and, for a chapter test, the number of right answers.
     */
    public static class PaperListItem implements Serializable {
        private String paperDoId;
        private String paperNumber;
        private String paperName;
        private String chaperName;
        private int paperType;
        private String pagerState;
        private String paramC;
        private String rightRate;
        private int rigthPart;
        private int specalPart;
        private int practiceCount;
        private int chapterTestRightNum;

        public String getPaperDoId() {
            return paperDoId;
        }

        public void setPaperDoId(String paperDoId) {
            this.paperDoId = paperDoId;
        }

        public String getPaperNumber() {
            return paperNumber;
        }

        public void setPaperNumber(String paperNumber) {
            this.paperNumber = paperNumber;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public String getChaperName() {
            return chaperName;
        }

        public void setChaperName(String chaperName) {
            this.chaperName = chaperName;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public String getPagerState() {
            return pagerState;
        }

        public void setPagerState(String pagerState) {
            this.pagerState = pagerState;
        }

        public String getParamC() {
            return paramC;
        }

        public void setParamC(String paramC) {
            this.paramC = paramC;
        }

        public String getRightRate() {
            return rightRate;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate;
        }

        public int getRigthPart() {
            return rigthPart;
        }

        public void setRigthPart(int rigthPart) {
            this.rigthPart = rigthPart;
        }

        public int getSpecalPart() {
            return specalPart;
        }

        public void setSpecalPart(int specalPart) {
            this.specalPart = specalPart;
        }

        public int getPracticeCount() {
            return practiceCount;
        }

        public void setPracticeCount(int practiceCount) {
            this.practiceCount = practiceCount;
        }

        public int getChapterTestRightNum() {
            return chapterTestRightNum;
        }

        public void setChapterTestRightNum(int chapterTestRightNum) {
            this.chapterTestRightNum = chapterTestRightNum;
        }

    }
}

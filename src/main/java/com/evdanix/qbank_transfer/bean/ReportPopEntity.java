package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The short report of a homework paper that the host shows in a dialog: correct rate, counts and
 * the knowledge points.
 */
public class ReportPopEntity implements Serializable {

    private double correct; // 正确率
    private int count; // 题目数
    private int rightCount; // 答对题数
    private List<PointInfos> pointInfos;

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfos> pointInfos) {
        this.pointInfos = pointInfos;
    }


    /** A knowledge point of the report with its counts and difficulty now and next. */
    public static class PointInfos implements Serializable {

        private String pointName;
        private HasNumberMap hasNumberMap;
        private int difficulty;
        private int nextDifficulty;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public HasNumberMap getHasNumberMap() {
            return hasNumberMap;
        }

        public void setHasNumberMap(HasNumberMap hasNumberMap) {
            this.hasNumberMap = hasNumberMap;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getNextDifficulty() {
            return nextDifficulty;
        }

        public void setNextDifficulty(int nextDifficulty) {
            this.nextDifficulty = nextDifficulty;
        }
    }

    /** How many questions of a point were done and how many were right. */
    public static class HasNumberMap implements Serializable {

        private Integer totleCount;
        private Integer rightCount;

        public Integer getTotleCount() {
            return totleCount;
        }

        public void setTotleCount(Integer totleCount) {
            this.totleCount = totleCount;
        }

        public Integer getRightCount() {
            return rightCount;
        }

        public void setRightCount(Integer rightCount) {
            this.rightCount = rightCount;
        }
    }
}

/*
 * Carries the report shown for a submitted paper: the user's result, the site-wide rank, high
 * score and average, the answer time, a chart of earlier tries, and the knowledge points. The
 * points come twice: pointTree, whose nodes nest through children, and the flat pointDetails list.
 * Both use the nested Point type, which also keeps expand and mastery flags. A ChartEntry holds
 * one try's result and time.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AI report of a paper: the user's score or rate, the site's rank, best and average, the
 * times, the chart of earlier tries and the knowledge points as a tree and as details.
 */
public class TitlesReportAI implements Serializable {

    /**
     * One double serves for both a score and a right rate, and this object does not say which one
     * it holds; the site average beside it comes as a preformatted string instead.
     */
    private double scoreOrRate;
    /**
     * A preformatted string; it is not parsed here.
     */
    private String submitTime;
    private long finishTime; // 用时 (秒)
    /**
     * The user's place among all users, as an int.
     */
    private int allRank;
    private double allHighScore;
    private String allAverageScoreOrRate;
    /**
     * It starts null, unlike Point's lists, so callers check it before plotting; it is typed as
     * the concrete ArrayList.
     */
    private ArrayList<ChartEntry> chartData;
    /**
     * Top-level nodes only; the deeper levels hang off each node's children.
     */
    private List<Point> pointTree;
    /**
     * The same Point type, used as a flat list; it also starts null.
     */
    private List<Point> pointDetails;

    public double getScoreOrRate() {
        return scoreOrRate;
    }

    public void setScoreOrRate(double scoreOrRate) {
        this.scoreOrRate = scoreOrRate;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getAllRank() {
        return allRank;
    }

    public void setAllRank(int allRank) {
        this.allRank = allRank;
    }

    public double getAllHighScore() {
        return allHighScore;
    }

    public void setAllHighScore(double allHighScore) {
        this.allHighScore = allHighScore;
    }

    public String getAllAverageScoreOrRate() {
        return allAverageScoreOrRate;
    }

    public void setAllAverageScoreOrRate(String allAverageScoreOrRate) {
        this.allAverageScoreOrRate = allAverageScoreOrRate;
    }

    public ArrayList<ChartEntry> getChartData() {
        return chartData;
    }

    public void setChartData(ArrayList<ChartEntry> chartData) {
        this.chartData = chartData;
    }

    public List<Point> getPointTree() {
        return pointTree;
    }

    public void setPointTree(List<Point> pointTree) {
        this.pointTree = pointTree;
    }

    public List<Point> getPointDetails() {
        return pointDetails;
    }

    public void setPointDetails(List<Point> pointDetails) {
        this.pointDetails = pointDetails;
    }


    /** One earlier try of the paper on the chart. */
    public static class ChartEntry implements Serializable {

        private double rightRateOrScore; // 分数或正确率
        private long useTime; // 用时

        public double getRightRateOrScore() {
            return rightRateOrScore;
        }

        public void setRightRateOrScore(double rightRateOrScore) {
            this.rightRateOrScore = rightRateOrScore;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }

    /** A knowledge point of the AI report: counts, children (tree), mastery stage and difficulty now and next. */
    public static class Point implements Serializable {

        private String pointName;
        /**
         * Values are Integer objects, so reading a missing key and unboxing it to int throws a
         * NullPointerException. For example, {"totle": 10, "right": 7} gives 7 of 10 right.
         */
        private Map<String, Integer> hasNumberMap = new HashMap<>(); // "totle", "right"
        /**
         * It starts empty, so a leaf node has an empty list rather than null, and a recursive walk
         * stops there without a null check.
         */
        private List<Point> children = new ArrayList<>();
        /**
         * Written through setExpand and read through isExpand; nothing in this class sets it, so
         * it stays false until a caller does.
         */
        private boolean isExpand;
        private int smilingFace; // 1 笑, -1 哭
        /**
         * It is likewise false by default and reached through isAllMaster and setAllMaster.
         */
        private boolean isAllMaster;
        private int stage;
        private int portion;
        private int difficulty; // 0 易, 1 中, 2 难
        private int nextDifficulty;
        private int increaseOrDecline; // 1 the accuracy went up since last time, -1 down
        private String differAccuracRate; // by how much, as the server formats it
        private String accuracRate; // this time's accuracy, as the server formats it

        public int getIncreaseOrDecline() {
            return increaseOrDecline;
        }

        public void setIncreaseOrDecline(int increaseOrDecline) {
            this.increaseOrDecline = increaseOrDecline;
        }

        public String getDifferAccuracRate() {
            return differAccuracRate;
        }

        public void setDifferAccuracRate(String differAccuracRate) {
            this.differAccuracRate = differAccuracRate;
        }

        public String getAccuracRate() {
            return accuracRate;
        }

        public void setAccuracRate(String accuracRate) {
            this.accuracRate = accuracRate;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public Map<String, Integer> getHasNumberMap() {
            return hasNumberMap;
        }

        public void setHasNumberMap(Map<String, Integer> hasNumberMap) {
            this.hasNumberMap = hasNumberMap;
        }

        public List<Point> getChildren() {
            return children;
        }

        public void setChildren(List<Point> children) {
            this.children = children;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean isExpand) {
            this.isExpand = isExpand;
        }

        public int getSmilingFace() {
            return smilingFace;
        }

        public void setSmilingFace(int smilingFace) {
            this.smilingFace = smilingFace;
        }

        public boolean isAllMaster() {
            return isAllMaster;
        }

        public void setAllMaster(boolean isAllMaster) {
            this.isAllMaster = isAllMaster;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public int getPortion() {
            return portion;
        }

        public void setPortion(int portion) {
            this.portion = portion;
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
}

/*
 * Holds one practice report as parsed from a JSON response. Each field's @SerializedName gives the
 * short key it is read from, so Java names can change freely, but the annotation values must match
 * the server's keys exactly. The top level carries the user's result, site-wide averages, the
 * user's rank, the certificate, and the paper identifiers. It nests the user's extra score info,
 * the chart points and the list of users who finished the same paper. Mock contest reports add an
 * ExamGameInfo, which holds per-point right rates and the most error-prone point with the state of
 * its customised practice. Apart from examGameInfo and the exam game classes, every field has a
 * setter, so a report can also be built or adjusted by hand.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习报告实体
 */

public class TitlesReport {
    /**
     * Nothing in the report records whether this slot holds a score or a rate, so code reading it
     * has to know which from elsewhere.
     */
    @SerializedName("a")
    private double scoreOrRate; //用户分数或者正确率
    @SerializedName("b")
    private long finishTime; //完成练习的时间
    @SerializedName("c")
    private double allAverageScoreOrRate;  //全站平均分或正确率
    @SerializedName("d")
    private int allRank;  //全站排名
    @SerializedName("e")
    private long AllAverageUseTime;  //全站用时
    @SerializedName("f")
    private double allHighScore;  //全站最高分或者正确率
    /**
     * One string key serves both a head count and a topic name, so a count arrives here as text
     * and must be parsed before any numeric use.
     */
    @SerializedName("g")
    private String numberPeopleOrTopicName; //同时完成人数或者专题名字
    @SerializedName("h")
    private UserScoreInfo userScoreInfo;  //用户成绩之外的信息
    @SerializedName("i")
    private String certificateName;
    @SerializedName("j")
    private long certificateCode; //证书代码
    /**
     * Both list fields have no initialiser, so when the "as" or "bs" key is absent from the
     * response they stay null rather than empty.
     */
    @SerializedName("as")
    private ArrayList<ChartEntry> ChartData; //报告图表信息
    @SerializedName("bs")
    private ArrayList<RankEntry> rankList; //同时完成试卷的用户排阵
    @SerializedName("l")
    private String submitTime;
    @SerializedName("m")
    private String userPaperId;

    @SerializedName("r")
    private String paperName;
    @SerializedName("s")
    private String paperId;
    /** a mock contest paper's report: its full score, exam points and the most error-prone one */
    private ExamGameInfo examGameInfo;

    /**
     * This field carries no annotation, so Gson reads it under the key its naming policy derives
     * from the field name ("examGameInfo" under the default policy). Nothing in this class assigns
     * it, so it stays null for reports without that block.
     */
    public ExamGameInfo getExamGameInfo() {
        return examGameInfo;
    }
    public TitlesReport() {
    }

    public double getScoreOrRate() {
        return scoreOrRate;
    }

    public void setScoreOrRate(double scoreOrRate) {
        this.scoreOrRate = scoreOrRate;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public double getAllAverageScoreOrRate() {
        return allAverageScoreOrRate;
    }

    public void setAllAverageScoreOrRate(double allAverageScoreOrRate) {
        this.allAverageScoreOrRate = allAverageScoreOrRate;
    }

    public int getAllRank() {
        return allRank;
    }

    public void setAllRank(int allRank) {
        this.allRank = allRank;
    }

    public long getAllAverageUseTime() {
        return AllAverageUseTime;
    }

    public void setAllAverageUseTime(long allAverageUseTime) {
        // No "this." is needed because the field starts with a capital A, which makes it a
        // different identifier from the lowercase parameter.
        AllAverageUseTime = allAverageUseTime;
    }

    public double getAllHighScore() {
        return allHighScore;
    }

    public void setAllHighScore(double allHighScore) {
        this.allHighScore = allHighScore;
    }

    public String getNumberPeopleOrTopicName() {
        return numberPeopleOrTopicName;
    }

    public void setNumberPeopleOrTopicName(String numberPeopleOrTopicName) {
        this.numberPeopleOrTopicName = numberPeopleOrTopicName;
    }

    public UserScoreInfo getUserScoreInfo() {
        return userScoreInfo;
    }

    public void setUserScoreInfo(UserScoreInfo userScoreInfo) {
        this.userScoreInfo = userScoreInfo;
    }

    public ArrayList<ChartEntry> getChartData() {
        // Returns the list held by the report itself, so changes made by a caller show up in the
        // report.
        return ChartData;
    }

    public void setChartData(ArrayList<ChartEntry> chartData) {
        // As with AllAverageUseTime, the capitalised field name differs from the parameter, so the
        // bare assignment reaches the field.
        ChartData = chartData;
    }

    /**
     * The accessors for rankList are named after its JSON key "bs", not after the field. Like
     * getChartData, this hands out the report's own list.
     */
    public ArrayList<RankEntry> getBs() {
        return rankList;
    }

    public void setBs(ArrayList<RankEntry> bs) {
        this.rankList = bs;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public long getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(long certificateCode) {
        this.certificateCode = certificateCode;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

        /**
     * 报告部分字段
     */
    private class UserScoreInfo {
        /**
         * Here rank is a String, unlike the int rank in RankEntry, so it must be parsed before it
         * is compared or sorted numerically.
         */
        @SerializedName("a")
        private String rank;
        @SerializedName("b")
        private String nickName;
        @SerializedName("c")
        private double achievement;
        @SerializedName("d")
        private long userTime;

        public UserScoreInfo() {

        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getAchievement() {
            return achievement;
        }

        public void setAchievement(double achievement) {
            this.achievement = achievement;
        }

        public long getUserTime() {
            return userTime;
        }

        public void setUserTime(long userTime) {
            this.userTime = userTime;
        }
    }

    /**
     * 图表用到的实体
     */
    public class ChartEntry {
        /**
         * The keys "a" and "b" are scoped to this object, so they do not clash with the report's
         * own "a" and "b".
         */
        @SerializedName("a")
        private double rightRateOrScore;//表示的是用户分数或者正确率
        @SerializedName("b")
        private long useTime; //表示用户用时

        public ChartEntry() {

        }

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

    /**
     * 用户排名信息
     */
    private class RankEntry {
        @SerializedName("a")
        private int rank;
        @SerializedName("b")
        private String nickName;
        @SerializedName("c")
        private double score;
        @SerializedName("d")
        private long useTime;

        public RankEntry() {

        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }

    /** What a mock contest (exam game) report adds: the full score, the exam points tested and their level. */
    public static class ExamGameInfo {
        private double scoreMax;
        private int pointLevel;
        private int pointNum;
        private int titleNum;
        /**
         * Gson builds this class through its implicit no-arg constructor, so these initialisers
         * run. A response without pointInfo or fallibilityPointInfo therefore leaves an empty list
         * and an empty point rather than null, while an explicit JSON null still replaces them.
         */
        private List<PointInfo> pointInfo = new ArrayList<>();
        private FallibilityPointInfo fallibilityPointInfo = new FallibilityPointInfo();

        public double getScoreMax() {
            return scoreMax;
        }

        public int getPointLevel() {
            return pointLevel;
        }

        public int getPointNum() {
            return pointNum;
        }

        public int getTitleNum() {
            return titleNum;
        }

        public List<PointInfo> getPointInfo() {
            return pointInfo;
        }

        public FallibilityPointInfo getFallibilityPointInfo() {
            return fallibilityPointInfo;
        }
    }

    /** an exam point of the paper and the user's right rate on it (%) */
    public static class PointInfo {
        private String epName;
        /**
         * With no annotation, the key read is the field name spelled as it stands, "accuracRate".
         */
        private int accuracRate;

        public String getEpName() {
            return epName;
        }

        public int getAccuracRate() {
            return accuracRate;
        }
    }

    /**
     * the exam point the user got most wrong, and the customised practice of it: its id, the user's
     * copy and its state (2 unfinished, 100 handed in, else not started)
     */
    public static class FallibilityPointInfo extends PointInfo {
        /**
         * Gson also reads fields declared in superclasses, so epName and accuracRate inherited
         * from PointInfo come from the same JSON object as status, id and userPaperId.
         */
        private int status;
        private long id;
        private String userPaperId;

        public int getStatus() {
            return status;
        }

        public long getId() {
            return id;
        }

        public String getUserPaperId() {
            return userPaperId;
        }
    }
}

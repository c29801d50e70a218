/*
 * Carries the report of one submitted paper as plain fields and nested types, filled through
 * setters and read through getters, with no logic of its own. The knowledge-point statistics come
 * in three shapes: PointInfos nests through its children list to any depth, with a HasNumberMap of
 * counts at each level; PointInfoForAi forms a flat list; and PointInfo is a single point. No
 * reference field has an initializer, so each list and nested object stays null until its setter
 * runs, and readers must check before use.
 */
package com.evdanix.qbank.bean.report;

import com.evdanix.qbank.bean.AnswerCardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The report of a submitted paper as the question bank server sends it: score or correct rate,
 * the site's best and average, rank, difficulty, counts and time, the knowledge-point statistics
 * (a tree of PointInfos; PointInfoForAi for the AI report; PointInfo for the most error-prone
 * point), the answer card and the correct rates of earlier tries (correctArr) for the line chart.
 */
public class ReportEntity implements Serializable {

    /**
     * id and userPaperId are separate strings, and neither is derived from the other.
     */
    private String id; // 报告id
    private String name; // 试卷名称
    private String userPaperId; // 用户试卷id
    private long recordTime; // 交卷时间
    /**
     * One double serves both meanings given in its note, and nothing in this class records which
     * one applies.
     */
    private double correct; // 正确率或得分
    private double score; // 试卷总分
    private double maxCorrect; // 全站最高
    private double avgCorrect; // 全站平均
    /**
     * This is stored as sent and held apart from ranking and totleNum; nothing here checks that
     * the three agree.
     */
    private double overcome; // 击败考生百分比
    /**
     * This is a float here while the paper list beans use int, so a value such as 3.5 keeps its
     * fraction.
     */
    private float difficulty; // 试题难度
    /**
     * The class neither derives nor checks one count from the others. For example, count 20 with
     * rightCount 15 and errorCount 3 is stored as is.
     */
    private int count; // 题目数
    private int rightCount; // 答对题数
    private int errorCount; // 答错题数
    private int pointCount; // 考点数
    private int pointLevel; // 考点展示级别
    /**
     * Stored as sent with no check against totleNum, so ranking 5 with totleNum 120 reads as fifth
     * of 120.
     */
    private int ranking; // 排名
    private int totleNum; // 参加人数
    private long totleTime; // 用时
    private List<PointInfos> pointInfos; // 考点统计
    private List<PointInfoForAi> pointInfosForAi; // AI考点掌握
    private PointInfo pointInfo; // 易错考点
    private List<AnswerCardEntity> answerSheetList; // 答题卡
    /**
     * Each earlier value is wrapped in its own Correc object rather than a bare list of floats.
     * One point of the chart is therefore correctArr.get(i).getCorrect().
     */
    private List<Correc> correctArr; // 历次正确率

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getMaxCorrect() {
        return maxCorrect;
    }

    public void setMaxCorrect(double maxCorrect) {
        this.maxCorrect = maxCorrect;
    }

    public double getAvgCorrect() {
        return avgCorrect;
    }

    public void setAvgCorrect(double avgCorrect) {
        this.avgCorrect = avgCorrect;
    }

    public double getOvercome() {
        return overcome;
    }

    public void setOvercome(double overcome) {
        this.overcome = overcome;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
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

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getTotleNum() {
        return totleNum;
    }

    public void setTotleNum(int totleNum) {
        this.totleNum = totleNum;
    }

    public long getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(long totleTime) {
        this.totleTime = totleTime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this report's tree.
     */
    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfos> pointInfos) {
        this.pointInfos = pointInfos;
    }

    public List<PointInfoForAi> getPointInfosForAi() {
        return pointInfosForAi;
    }

    public void setPointInfosForAi(List<PointInfoForAi> pointInfosForAi) {
        this.pointInfosForAi = pointInfosForAi;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public List<AnswerCardEntity> getAnswerSheetList() {
        return answerSheetList;
    }

    public void setAnswerSheetList(List<AnswerCardEntity> answerSheetList) {
        this.answerSheetList = answerSheetList;
    }

    public List<Correc> getCorrectArr() {
        return correctArr;
    }

    public void setCorrectArr(List<Correc> correctArr) {
        this.correctArr = correctArr;
    }

    /** A knowledge point of the report with its counts and its child points. */
    public static class PointInfos implements Serializable {

        private String pointName;
        /**
         * These are the counts for this point alone. Each child in children carries its own
         * HasNumberMap, and nothing here sums the children into the parent.
         */
        private HasNumberMap hasNumberMap; // 题数统计
        /**
         * This uses the same type as the parent, so the tree nests to any depth. A point with no
         * children holds null unless a setter gives it a list.
         */
        private List<PointInfos> children; // 下级考点
        /**
         * accuracRate is a double while the two rates beside it are floats. The three are set
         * independently, and none is computed from another.
         */
        private double accuracRate; // 正确率
        private float beforeAccuracRate; // 上次正确率
        private float afterAccuracRate; // 本次正确率
        /**
         * Stored as sent, not derived from the two rates above. For example, before 0.6 and after
         * 0.8 with fluctuate 0 is kept unchanged.
         */
        private int fluctuate; // 1 升, 0 平, -1 降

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

        public List<PointInfos> getChildren() {
            return children;
        }

        public void setChildren(List<PointInfos> children) {
            this.children = children;
        }

        public double getAccuracRate() {
            return accuracRate;
        }

        public void setAccuracRate(double accuracRate) {
            this.accuracRate = accuracRate;
        }

        public float getBeforeAccuracRate() {
            return beforeAccuracRate;
        }

        public void setBeforeAccuracRate(float beforeAccuracRate) {
            this.beforeAccuracRate = beforeAccuracRate;
        }

        public float getAfterAccuracRate() {
            return afterAccuracRate;
        }

        public void setAfterAccuracRate(float afterAccuracRate) {
            this.afterAccuracRate = afterAccuracRate;
        }

        public int getFluctuate() {
            return fluctuate;
        }

        public void setFluctuate(int fluctuate) {
            this.fluctuate = fluctuate;
        }

    }

    /** How many questions of a point were done and how many were right. */
    public static class HasNumberMap implements Serializable {

        /**
         * Neither count is checked against the other. A caller turning them into a rate, such as 3
         * right of 4 for 75%, must handle a totleCount of 0 itself.
         */
        private int totleCount;
        private int rightCount;

        public int getTotleCount() {
            return totleCount;
        }

        public void setTotleCount(int totleCount) {
            this.totleCount = totleCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

    }

    /** A knowledge point of the AI report: mastery stage and difficulty now and next. */
    public static class PointInfoForAi implements Serializable {

        private String pointName;
        private int smilingFace; // 1 笑, 0 无, -1 哭
        private int difficulty;
        private int nextDifficulty;
        /**
         * stage and portion are stored separately with no bound check. For example, stage 2 with
         * portion 5 means two of five stages reached.
         */
        private int portion; // 阶段总数
        private int stage; // 已到阶段
        /**
         * This is kept as its own flag rather than computed from stage and portion, so stage 5 of
         * portion 5 does not by itself set it.
         */
        private boolean isAllMaster; // 是否全掌握

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public int getSmilingFace() {
            return smilingFace;
        }

        public void setSmilingFace(int smilingFace) {
            this.smilingFace = smilingFace;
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

        public int getPortion() {
            return portion;
        }

        public void setPortion(int portion) {
            this.portion = portion;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        /**
         * The getter is named isAllMaster and the setter setAllMaster; only the setter drops the
         * field's "is" prefix.
         */
        public boolean isAllMaster() {
            return isAllMaster;
        }

        public void setAllMaster(boolean isAllMaster) {
            this.isAllMaster = isAllMaster;
        }

    }

    /** The most error-prone point, with the state of its last practice. */
    public static class PointInfo implements Serializable {

        /**
         * This id is a long, while the report's own id and every lastDoUserPaperId are strings.
         */
        private long id; // 考点id
        private String name;
        private double accuracy;
        /**
         * The status and lastDoUserPaperId are stored as sent, and this class does not tie one to
         * the other.
         */
        private int lastDoStatus; // 上次练习状态 (2 完成, 100 未开始)
        private String lastDoUserPaperId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }

        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }

    }

    /** One earlier try's correct rate or score, a point of the line chart. */
    public static class Correc implements Serializable {

        /**
         * This is a float, narrower than the report's double correct. A value like 87.5 fits, but
         * no code here links the two.
         */
        private float correct;

        public float getCorrect() {
            return correct;
        }

        public void setCorrect(float correct) {
            this.correct = correct;
        }

    }
}

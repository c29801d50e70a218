package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paper as the answer page loads it: id, name, the user's paper id, state (100 = finished) and mode,
 * the question counts, the time allowed (minutes) and used (seconds), and the questions by type.
 */
public class PaperEntity implements Serializable {

    private long id;
    private String name;
    private String userPaperId;
    private int status; // 100 = 已完成, 2 = 未完成
    private int modelType; // 2 = 考试模式
    private int totalCount; // 题目总数
    private int errorCount; // 错题数
    private int totalTime; // 限时 (分钟)
    private int useTime; // 已用时 (秒)
    private double totalScore; // 总分
    private List<TypeScore> typeScore; // 各部分分值
    private List<TitleTypeEntity> titleTypes = new ArrayList<>();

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

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public List<TitleTypeEntity> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleTypeEntity> titleTypes) {
        this.titleTypes = titleTypes;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public List<TypeScore> getTypeScore() {
        return typeScore;
    }

    public void setTypeScore(List<TypeScore> typeScore) {
        this.typeScore = typeScore;
    }

    /** One part (question type) of the paper and its score, as the type introduction lists them. */
    public static class TypeScore implements Serializable {

        private String typeName;
        private double score;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}

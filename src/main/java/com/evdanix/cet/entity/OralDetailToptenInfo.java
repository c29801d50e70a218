/*
 * Holds one ranking entry: type, school, skuId and user ids, a rank date, score, rank, rank state
 * and ranking code, and praise counts, plus a nested OralListFirstoneInfo user and TestDataInfo
 * test data. Every field is copied in and out unchanged through accessors, and toString prints
 * most of them.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * Java serialization also writes user and testData, so their classes must implement Serializable
 * whenever those fields are non-null, or writeObject throws NotSerializableException.
 */
public class OralDetailToptenInfo implements Serializable {

    private int type;
    private int schoolId;
    private int skuId;
    private int userId;

    /**
     * rankDate is an int, not a long timestamp; it is stored as given with no date conversion.
     */
    private int rankDate;
    private int scores;
    private int rank;
    /**
     * rank, rankState and rankingCode are independent ints; none is derived from scores here.
     */
    private int rankState;
    private int rankingCode;
    /**
     * hasPraise and praise are separate ints; setting one does not change the other.
     */
    private int hasPraise;
    private int praise;
    private OralListFirstoneInfo user;
    private TestDataInfo testData;

    public int getHasPraise() {
        return hasPraise;
    }

    public int getPraise() {
        return praise;
    }

    public int getRank() {
        return rank;
    }

    public int getRankDate() {
        return rankDate;
    }

    public int getRankState() {
        return rankState;
    }

    public int getRankingCode() {
        return rankingCode;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getScores() {
        return scores;
    }


    public OralListFirstoneInfo getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setHasPraise(int hasPraise) {
        this.hasPraise = hasPraise;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public TestDataInfo getTestData() {
        return testData;
    }

    public void setTestData(TestDataInfo testData) {
        this.testData = testData;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankDate(int rankDate) {
        this.rankDate = rankDate;
    }

    public void setRankState(int rankState) {
        this.rankState = rankState;
    }

    public void setRankingCode(int rankingCode) {
        this.rankingCode = rankingCode;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setUser(OralListFirstoneInfo user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field except hasPraise; nested user and testData use their own toString,
        // and a null one prints as null.
        return "OralDetailToptenInfo{" +
                "type=" + type +
                ", schoolId=" + schoolId +
                ", skuId=" + skuId +
                ", userId=" + userId +
                ", rankDate=" + rankDate +
                ", scores=" + scores +
                ", rank=" + rank +
                ", rankState=" + rankState +
                ", rankingCode=" + rankingCode +
                ", praise=" + praise +
                ", testData=" + testData +
                ", user=" + user +
                '}';
    }
}

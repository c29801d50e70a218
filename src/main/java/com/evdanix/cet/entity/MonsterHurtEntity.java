package com.evdanix.cet.entity;

/**
 * The user's monster-fight numbers (learn-app getMonsterHurt): days studied, damage dealt and rank,
 * shown on the Me tab.
 */
public class MonsterHurtEntity {
    private int studyNum;
    private long hurtValue;
    private long rank;

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public long getHurtValue() {
        return hurtValue;
    }

    public void setHurtValue(long hurtValue) {
        this.hurtValue = hurtValue;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }
}

/*
 * Serializable record of one mission: its chapter and mission ids, the mock-exam score table,
 * whether it is the last mission, whether it is hidden, and the chapter's group count with the
 * mission's first group index. Values are set through the four-argument constructor or the
 * setters, and nothing derives one field from another.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

public class MissionPack implements Serializable {
    private int chapterId;             //任务的所属章节id
    private int missionId;             //任务id
    private ScoreTable score;          //模拟考试的任务成绩表
    private boolean lastMission;       //是否是最后一个任务
    private boolean isHide;            //是否隐藏
    private int groupNum;              //所属章节的组数
    private int groupIndex;            //任务第一组在章节内的序号（从1起）

    @Override
    public String toString() {
        // Prints only chapterId, missionId and score; the flags and group fields are left out.
        return "MissionPack{" +
                "chapterId=" + chapterId +
                ", missionId=" + missionId +
                ", score=" + score +
                '}';
    }

    public MissionPack() {
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }


    /**
     * Leaves isHide false and groupNum and groupIndex at 0 until their setters run.
     */
    public MissionPack(int chapterId, int missionId, ScoreTable score, boolean lastMission) {
        this.chapterId = chapterId;
        this.missionId = missionId;
        this.score = score;
        this.lastMission = lastMission;

    }

    public boolean isLastMission() {
        return lastMission;
    }

    public void setLastMission(boolean lastMission) {
        this.lastMission = lastMission;
    }

    public ScoreTable getScore() {
        return score;
    }

    public void setScore(ScoreTable score) {
        this.score = score;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}

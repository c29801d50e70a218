/*
 * Bundles a chapter id, a mission id, a ScoreTable and two flags, isHide and lastMission. The
 * four-argument constructor sets all but isHide, which stays false until setIsHide is called.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;

/**
 * 
   *@类 名 称：MissionPack
   *@文 件 名：MissionPack.java
   *@描       述：做题包实体类
 */
public class MissionPack implements Serializable {

	private int chapterId;
	private int missionId ;
	/**
	 * Java serialization of a pack also writes this ScoreTable, so a non-null score must itself be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private ScoreTable score ;
	//是否被隐藏了
	private boolean isHide;
	//本题是否是本章最后一题
	private boolean lastMission ;
	
	
	
	public boolean isHide() {
		return isHide;
	}
	public void setIsHide(boolean isHide) {
		this.isHide = isHide;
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

	/**
	 * Only chapterId, missionId and score appear; both flags are left out.
	 */
	@Override
	public String toString() {
		return "MissionPack{" +
				"chapterId=" + chapterId +
				", missionId=" + missionId +
				", score=" + score +
				'}';
	}

	public MissionPack() {
		super();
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
	public MissionPack(int chapterId, int missionId, ScoreTable score, boolean lastMission) {
		super();
		this.chapterId = chapterId;
		this.missionId = missionId;
		this.score = score;
		this.lastMission = lastMission;
	}
}

/*
 * Holds eleven int fields and two nested objects, testData and user, each behind a getter and
 * setter with no checks; toString prints all of them except hasPraise.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;

public class OralDetailToptenInfo implements Serializable{
	private int type;
	private int schoolId;
	private int skuId;
	private int userId;
	/**
	 * rankDate is an int, not a date type, so whatever encoding the sender uses is kept as is.
	 */
	private int rankDate;
	private int scores;
	private int rank;
	/**
	 * 0待审核,1排名,2被打回,3被拒绝
	 */
	private int rankState;
	private int rankingCode;
	private int praise;
	/**
	 * hasPraise is an int rather than a boolean, so any value the caller stores is returned
	 * unchanged.
	 */
	private int hasPraise;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public int getSkuId() {
		return skuId;
	}
	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getRankDate() {
		return rankDate;
	}
	public void setRankDate(int rankDate) {
		this.rankDate = rankDate;
	}
	public int getHasPraise() {
		return hasPraise;
	}
	public void setHasPraise(int hasPraise) {
		this.hasPraise = hasPraise;
	}
	public int getScores() {
		return scores;
	}
	public void setScores(int scores) {
		this.scores = scores;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getRankState() {
		return rankState;
	}
	public void setRankState(int rankState) {
		this.rankState = rankState;
	}
	public int getRankingCode() {
		return rankingCode;
	}
	public void setRankingCode(int rankingCode) {
		this.rankingCode = rankingCode;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public TestDataInfo getTestData() {
		return testData;
	}
	public void setTestData(TestDataInfo testData) {
		this.testData = testData;
	}
	public OralListFirstoneInfo getUser() {
		return user;
	}
	public void setUser(OralListFirstoneInfo user) {
		this.user = user;
	}
	/**
	 * These are ordinary instance fields even though they are declared after the accessors. Java
	 * serialization of an entry also writes these two objects, so non-null ones must be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private TestDataInfo testData;
	private OralListFirstoneInfo user;
	
	/**
	 * Nested objects print through their own toString, and a null one prints as null.
	 */
	@Override
	public String toString() {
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

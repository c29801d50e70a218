/*
 * Holds one ranking entry as four strings: the rank, its state, the scores and a ranking code.
 * Even the numeric-looking rank and scores are text, so callers must parse them before comparing.
 */
package com.evdanix.cet4.entity;

public class Rankinfo {
	private String rank;
	private String rankState;
	private String scores;
	private String rankingCode;
	
	public String getRankState() {
		return rankState;
	}
	public void setRankState(String rankState) {
		this.rankState = rankState;
	}
	
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getScores() {
		return scores;
	}
	public void setScores(String scores) {
		this.scores = scores;
	}
	public String getRankingCode() {
		return rankingCode;
	}
	public void setRankingCode(String rankingCode) {
		this.rankingCode = rankingCode;
	}
	/**
	 * Prints rankState first, ahead of the declaration order.
	 */
	@Override
	public String toString() {
		return "Rankinfo{" +
				"rankState='" + rankState + '\'' +
				", rank='" + rank + '\'' +
				", scores='" + scores + '\'' +
				", rankingCode='" + rankingCode + '\'' +
				'}';
	}
}

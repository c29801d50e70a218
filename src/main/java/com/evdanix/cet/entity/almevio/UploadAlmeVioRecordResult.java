/*
 * Serializable record of one spoken-practice submission, with each field bound to a database
 * column by xUtils @Column annotations. The eleven-argument constructor fills every field. The
 * accessors read and write the fields directly, except getAudio, which filters the stored value
 * through FileUtils. Subclasses reuse these columns for local storage.
 */
package com.evdanix.cet.entity.almevio;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

import app.helper.FileUtils;

/**
 * Columns here are mapped by name into subclasses such as AlmeVioPingCeJiLu; renaming a column value
 * changes the stored schema.
 */
@SuppressWarnings("serial")
public class UploadAlmeVioRecordResult implements Serializable {
	/**
	 * Stored under the column name testId rather than id, so column-level queries on the table
	 * refer to testId.
	 */
	@Column(column = "testId")
	private int id;		            // 本次口语练习的ID
	/**
	 * Holds the raw value. getAudio returns it through FileUtils.getUrlOrDefault with an empty
	 * default, while toString prints it unfiltered.
	 */
	@Column(column = "audio")
	private String audio;       	// 用户录音的URL地址  ***
	@Column(column = "audioSecond")
	private int audioSecond;    	// 录音时长 ***（单位是秒）
	@Column(column = "cardId")
	private int cardId;		        // 商品Id
	@Column(column = "cateId")
	private int cateId;
	@Column(column = "createTime")
	private long createTime;		// 口语提交时间 ***
	@Column(column = "score")
	private int score;       		// 口语测评上传核对分*** 100分制
	@Column(column = "spokenId")
	private int spokenId;    		// 练习题的ID
	@Column(column = "upNum")
	private int upNum;       		// 口语上传的次数
	@Column(column = "userId")
	private int userId;      		// 用户Id***
	@Column(column = "wrongWords")
	private String wrongWords;		// 口语评测的错误词***

	public UploadAlmeVioRecordResult() {
	}

	/**
	 * Copies each argument straight into its field, with no validation. AlmeVioPingCeJiLu calls it
	 * with the same argument order.
	 */
	public UploadAlmeVioRecordResult(int id, String audio, int audioSecond,
	                               int cardId, int cateId, long createTime, int score, int spokenId,
	                               int upNum, int userId, String wrongWords) {
		super();
		this.id = id;
		this.audio = audio;
		this.audioSecond = audioSecond;
		this.cardId = cardId;
		this.cateId = cateId;
		this.createTime = createTime;
		this.score = score;
		this.spokenId = spokenId;
		this.upNum = upNum;
		this.userId = userId;
		this.wrongWords = wrongWords;
	}

	/**
	 * Callers such as AlmeVioPingCeJiLu.isUpload see this filtered value, not the raw field.
	 */
	public String getAudio() {
		return FileUtils.getUrlOrDefault(audio,"");
	}

	public int getAudioSecond() {
		return audioSecond;
	}

	public int getCardId() {
		return cardId;
	}

	public int getCateId() {
		return cateId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public int getScore() {
		return score;
	}

	public int getSpokenId() {
		return spokenId;
	}

	public int getUpNum() {
		return upNum;
	}

	public int getUserId() {
		return userId;
	}

	public String getWrongWords() {
		return wrongWords;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudioSecond(int audioSecond) {
		this.audioSecond = audioSecond;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSpokenId(int spokenId) {
		this.spokenId = spokenId;
	}

	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWrongWords(String wrongWords) {
		this.wrongWords = wrongWords;
	}

	/**
	 * Lists all eleven fields with their raw values. AlmeVioPingCeJiLu appends this output inside
	 * its own toString.
	 */
	@Override
	public String toString() {
		return "UploadAlmeVioRecordResult{" +
				"id=" + id +
				", audio='" + audio + '\'' +
				", audioSecond=" + audioSecond +
				", cardId=" + cardId +
				", cateId=" + cateId +
				", createTime=" + createTime +
				", score=" + score +
				", spokenId=" + spokenId +
				", upNum=" + upNum +
				", userId=" + userId +
				", wrongWords='" + wrongWords + '\'' +
				'}';
	}
}

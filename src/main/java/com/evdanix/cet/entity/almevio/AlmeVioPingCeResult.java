/*
 * Serializable holder that carries one evaluation outcome between components: the question id, the
 * recording's file path, its duration and the recognition result. Serializing it also serializes
 * the referenced AlmeVioXunFeiDiscernRes, so that type has to be serializable as well.
 */
package com.evdanix.cet.entity.almevio;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AlmeVioPingCeResult implements Serializable {

	private int                       spokenId;                 //阅读听力表id
	private String                    recordFilePath;           //录音文件路径
	private int                       audioSecond;              //录音时长
	/**
	 * Unlike the other fields this one has package access, so classes in
	 * com.evdanix.cet.entity.almevio can read and write it without the accessors.
	 */
	AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes; //讯飞识别结果

	public AlmeVioPingCeResult() {
		super();
	}

	/**
	 * Stores the arguments exactly as given, with no checks.
	 */
	public AlmeVioPingCeResult(int spokenId, String recordFilePath,
	                         int audioSecond,
	                         AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes) {
		super();
		this.spokenId = spokenId;
		this.recordFilePath = recordFilePath;
		this.audioSecond = audioSecond;
		this.almeVioXunFeiDiscernRes = almeVioXunFeiDiscernRes;
	}

	public int getAudioSecond() {
		return audioSecond;
	}

	public AlmeVioXunFeiDiscernRes getAlmeVioXunFeiDiscernRes() {
		return almeVioXunFeiDiscernRes;
	}

	public String getRecordFilePath() {
		return recordFilePath;
	}

	public int getSpokenId() {
		return spokenId;
	}

	public void setAudioSecond(int audioSecond) {
		this.audioSecond = audioSecond;
	}

	public void setAlmeVioXunFeiDiscernRes(
			AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes) {
		this.almeVioXunFeiDiscernRes = almeVioXunFeiDiscernRes;
	}

	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	public void setSpokenId(int spokenId) {
		this.spokenId = spokenId;
	}

}

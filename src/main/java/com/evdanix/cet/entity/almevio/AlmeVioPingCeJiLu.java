/*
 * Local database record of one spoken-evaluation attempt, which extends the upload result with a
 * local key and the path of the saved recording. The xUtils annotations map idx as the table's id
 * and savePath as its own column. The remaining columns come from the parent class.
 */
package com.evdanix.cet.entity.almevio;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Stored in the AlmeVioPingCeJiLu table, with the inherited columns alongside the local id and the
 * recording's savePath.
 */
@SuppressWarnings("serial")
@Table(name = "AlmeVioPingCeJiLu")
public class AlmeVioPingCeJiLu extends UploadAlmeVioRecordResult {
	/** 本地id */
	@Id
	@SuppressWarnings("unused")
	private int         idx;
	/** 录音存储地址 */
	@Column(column = "savePath")
	private String savePath;

	public AlmeVioPingCeJiLu() {
		super();
	}

	public AlmeVioPingCeJiLu(int id, String audio, int audioSecond, int cardId,
	                       int cateId, long createTime, int score, int spokenId,
	                       int upNum, int userId, String wrongWords) {
		super(id, audio, audioSecond, cardId, cateId, createTime, score,
		      spokenId, upNum, userId, wrongWords);
	}

	public int getIdx() {
		return idx;
	}

	public String getSavePath() {
		return savePath;
	}

	/**
	 * A record counts as uploaded when getAudio yields a non-empty string. getAudio passes the
	 * stored value through FileUtils.getUrlOrDefault with an empty default, so the answer depends
	 * on what that helper returns.
	 */
	public boolean isUpload() {
		return !TextUtils.isEmpty(getAudio());
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	@Override
	public String toString() {
		return "AlmeVioPingCeJiLu{" +
				"idx=" + idx +
				", savePath='" + savePath + '\'' +
				super.toString() +
				"}";
	}

}

/*
 * Pairs two upload records, cur and del, with plain getters and setters. Either one stays null
 * until it is set.
 */
package com.evdanix.cet.entity.almevio;

public class UploadAlmeVioRecordResultEntity {
	private UploadAlmeVioRecordResult cur;
	private UploadAlmeVioRecordResult del;

	public UploadAlmeVioRecordResult getCur() {
		return cur;
	}

	public void setCur(UploadAlmeVioRecordResult cur) {
		this.cur = cur;
	}

	public UploadAlmeVioRecordResult getDel() {
		return del;
	}

	public void setDel(UploadAlmeVioRecordResult del) {
		this.del = del;
	}
}

package com.evdanix.banji_sdk.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A class lecture (PDF) that was downloaded or is downloading: its class, file name, size and
 * path, and the download state ("true" done, "false" not yet). isSelecter marks it in the cache
 * list's edit mode and is not stored.
 */
@Table(name = "BanjiDownLecture")
public class BanjiDownLecture {

	@Id
	private int id;
	private String classesId;
	private String filename;
	private String filesize;
	private String filepath;
	private String downloadState;
	private transient boolean isSelecter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassesId() {
		return classesId;
	}

	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	public boolean isSelecter() {
		return isSelecter;
	}

	public void setIsSelecter(boolean isSelecter) {
		this.isSelecter = isSelecter;
	}
}

/*
 * Holds one user's play record for a lecture: user, chapter, dic code and course ids, an int
 * finish flag and the local row id. PlayStateLectureByUserDao builds instances through the
 * six-argument constructor and refills existing ones through the setters.
 */
package com.evdanix.video.bean;

public class PlayStateLectureByUser {
	public int userId;
	public long  id;//本机播放记录表id
	public int chapterId;
	public int  dicCodeId;
	public int courseId;
	public int isSeeFinish;
	public int getChapterId() {
		return chapterId;
	}
	public int getCourseId() {
		return courseId;
	}
	public int getDicCodeId() {
		return dicCodeId;
	}
	public long getId() {
		return id;
	}
	public int getIsSeeFinish() {
		return isSeeFinish;
	}
	public int getUserId() {
		return userId;
	}
	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setDicCodeId(int dicCodeId) {
		this.dicCodeId = dicCodeId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsSeeFinish(int isSeeFinish) {
		this.isSeeFinish = isSeeFinish;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

	
	
	public PlayStateLectureByUser() {

	}
	/**
	 * The argument order, userId then id, matches the table's column order, and
	 * PlayStateLectureByUserDao.readEntity relies on it when passing cursor columns by position.
	 */
	public PlayStateLectureByUser(int userId, long id, int chapterId,
			int dicCodeId, int courseId, int isSeeFinish) {
		this.userId = userId;
		this.id = id;
		this.chapterId = chapterId;
		this.dicCodeId = dicCodeId;
		this.courseId = courseId;
		this.isSeeFinish = isSeeFinish;
	}

}

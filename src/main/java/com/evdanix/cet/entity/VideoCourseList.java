/*
 * Maps one row of the VideoCourseList table through xUtils column annotations, holding course
 * identity, display text, a cover URL and several counters. Most counters (zanNum, videoNum,
 * lectureNum, chapterNum) are stored as strings, while studentsNum, category, id, courseId and uid
 * are ints, so callers must parse the string ones themselves. Accessors pass values through
 * unchanged except getDicCode, which substitutes a default.
 */
package com.evdanix.cet.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Unlike TodayRightQuantity, this class extends nothing and declares its own id column.
 */
@Table(name = "VideoCourseList")
public class VideoCourseList {
	@Column(column = "id")
	private int id;
	@Column(column = "courseId")
	private int courseId;
	@Column(column = "zanNum")
	private String zanNum;
	@Column(column = "title")
	private String title;
	@Column(column = "videoNum")
	private String videoNum;
	@Column(column = "category")
	private int category;
	@Column(column = "lectureNum")
	private String lectureNum;
	@Column(column = "typeSubject")
	private String typeSubject;
	@Column(column = "studentsNum")
	private int studentsNum;
	@Column(column = "uid")
	private int uid;
	@Column(column = "coverUrl")
	private String coverUrl;
	/**
	 * Stored as a string rather than a boolean; the class gives its values no meaning.
	 */
	@Column(column = "isTeacher")
	private String isTeacher;
	@Column(column = "categoryTitle")
	private String categoryTitle;
	@Column(column = "chapterNum")
	private String chapterNum;

	/**
	 * Keeps whatever setDicCode wrote; the getter's fallback never updates this field.
	 */
	@Column(column = "dicCode")
	private String dicCode;

	public int getCategory() {
		return category;
	}
	public String getCategoryTitle() {
		return categoryTitle;
	}
	public String getChapterNum() {
		return chapterNum;
	}
	public int getCourseId() {
		return courseId;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	// Falls back to "-1" when no code is stored.
	@Deprecated
	public String getDicCode() {
		// TextUtils.isEmpty is true for both null and "", so after setDicCode("") this returns
		// "-1". A single space " " has length 1 and is returned unchanged.
		return TextUtils.isEmpty(dicCode)?"-1":dicCode;
	}
	public int getId() {
		return id;
	}
	public String getIsTeacher() {
		return isTeacher;
	}
	public String getLectureNum() {
		return lectureNum;
	}
	public int getStudentsNum() {
		return studentsNum;
	}
	public String getTitle() {
		return title;
	}
	public String getTypeSubject() {
		return typeSubject;
	}
	public int getUid() {
		return uid;
	}
	public String getVideoNum() {
		return videoNum;
	}
	public String getZanNum() {
		return zanNum;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}
	public void setChapterNum(String chapterNum) {
		this.chapterNum = chapterNum;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	/**
	 * Stores the value as given, including null or empty, which the getter then reads as "-1".
	 */
	@Deprecated
	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsTeacher(String isTeacher) {
		this.isTeacher = isTeacher;
	}
	public void setLectureNum(String lectureNum) {
		this.lectureNum = lectureNum;
	}
	public void setStudentsNum(int studentsNum) {
		this.studentsNum = studentsNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypeSubject(String typeSubject) {
		this.typeSubject = typeSubject;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}
	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

}

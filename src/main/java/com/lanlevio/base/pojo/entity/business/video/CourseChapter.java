package com.lanlevio.base.pojo.entity.business.video;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 章节表: a chapter of a video course (id = the chapter id; its lessons are Lecture rows with this
 * chapterId).
 */
@Table(name = "CourseChapter")
public class CourseChapter extends BaseEntityNoAuto implements Serializable {

	@Column(column = "courseId")
	private int courseId;

	@Column(column = "chapterName")
	private String chapterName;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
}

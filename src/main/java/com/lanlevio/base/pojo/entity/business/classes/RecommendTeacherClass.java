/*
 * Holds one recommended teacher-and-course record, mapped column by column onto the
 * recommendTeacherClass table through xUtils DbUtils annotations. Fields are public and can also
 * be reached through plain getters and setters. setTeacherId is the one setter with a side effect:
 * it copies the teacher id into the inherited id, so the teacher id also serves as the row
 * identity.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "recommendTeacherClass")
public class RecommendTeacherClass extends BaseEntityNoAuto implements
		Serializable {
	@Column(column = "teacherId")
	public int teacherId;
	@Column(column = "teacherNickName")
	public String teacherNickName;
	@Column(column = "teacherImage")
	public String teacherImage;
	@Column(column = "courseId")
	public String courseId;
	@Column(column = "courseCover")
	public String courseCover;
	/**
	 * The column string keeps the spelling wacthCount. The stored column name comes from this
	 * annotation, so editing it would point the field at a different column than the one existing
	 * rows use.
	 */
	@Column(column = "wacthCount")
	public int wacthCount;
	@Column(column = "courseTitle")
	public String courseTitle;
	@Column(column = "skuId")
	public int skuId;
	@Column(column = "teacherInfo")
	public String teacherInfo;
	
	@Column(column = "updateTime")
	public long updateTime;
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getTeacherId() {
		return teacherId;
	}

	/**
	 * Also calls setId with the same value, so after setTeacherId(7) both teacherId and getId()
	 * read 7. Writing the public field directly skips this and leaves the id as it was.
	 */
	public void setTeacherId(int teacherId) {
		this.teacherId = teacherId;
		setId(teacherId);
	}

	public String getTeacherNickName() {
		return teacherNickName;
	}

	public void setTeacherNickName(String teacherNickName) {
		this.teacherNickName = teacherNickName;
	}

	public String getTeacherImage() {
		return teacherImage;
	}

	public void setTeacherImage(String teacherImage) {
		this.teacherImage = teacherImage;
	}

	public int getWacthCount() {
		return wacthCount;
	}

	public void setWacthCount(int wacthCount) {
		this.wacthCount = wacthCount;
	}

	

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseCover() {
		return courseCover;
	}

	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public String getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeacherInfo(String teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

	@Override
	public String toString() {
		// Leaves out skuId, teacherInfo and updateTime. The labels after teacherid carry no equals
		// sign, so a nickname of X prints as ",teacherNameX".
		return "RecommendTeacherClass [id = " + getId()+",teacherid = " + teacherId + ",teacherName"
				+teacherNickName+",teacherImage" + teacherImage+ ",courseId" 
				+courseId+",courseCover" + courseCover+",watchCount"+ wacthCount + ",courseTitle"+courseTitle+ "]";
	}
	


}

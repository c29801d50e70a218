/*
 * Holds a list of Lesson objects under the classScheduleCourseDTOs property; the getter and setter
 * store and return the list reference as is, with no copying or checks.
 */
package com.evdanix.banji.cet4.entitiy;

import com.lanlevio.base.pojo.entity.business.classes.Lesson;

import java.util.ArrayList;

//我的班级 列表
public class ClassChapterDetail {

	private ArrayList<Lesson> classScheduleCourseDTOs;

	public ArrayList<Lesson> getClassScheduleCourseDTOs() {
		return classScheduleCourseDTOs;
	}

	public void setClassScheduleCourseDTOs(ArrayList<Lesson> classScheduleCourseDTOs) {
		this.classScheduleCourseDTOs = classScheduleCourseDTOs;
	}

}

package com.evdanix.banji.cet4.entitiy;

import java.util.ArrayList;

//我的班级 列表
public class ClassChapterDetail {

	private ArrayList<OldLesson> classScheduleCourseDTOs;

	/**
	 * Returns the stored list itself, not a copy, and stays null until the setter runs.
	 */
	public ArrayList<OldLesson> getClassScheduleCourseDTOs() {
		return classScheduleCourseDTOs;
	}

	public void setClassScheduleCourseDTOs(ArrayList<OldLesson> classScheduleCourseDTOs) {
		this.classScheduleCourseDTOs = classScheduleCourseDTOs;
	}

}

/*
 * Serializable bean pairing an integer course state with its text description; until the setters
 * run they stay 0 and null.
 */
package com.evdanix.banji_sdk.entity;

import java.io.Serializable;

public class CourseStatus implements Serializable {

	private int courseState;

	private String courseStateInfo;

	public int getCourseState() {
		return courseState;
	}

	public void setCourseState(int courseState) {
		this.courseState = courseState;
	}

	public String getCourseStateInfo() {
		return courseStateInfo;
	}

	public void setCourseStateInfo(String courseStateInfo) {
		this.courseStateInfo = courseStateInfo;
	}
}

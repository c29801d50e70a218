/*
 * Event carrying a boolean flag and a class id, both set only by the constructor and read back
 * through their getters.
 */
package com.evdanix.banji_sdk.eventmodel;

/**
 * Description: 刷新课程类状态
 */
public class EventLessonRequest {
	private boolean isHttpRequest;
	private int classId;
	public EventLessonRequest(boolean isHttpRequest, int classId){
		this.isHttpRequest = isHttpRequest;
		this.classId = classId;
	}
	public boolean isHttpRequest() {
		return isHttpRequest;
	}

	public int getClassId() {
		return classId;
	}
}

/*
 * Event carrying one boolean set in the constructor; isHttpRequest returns that isClassRefresh
 * value.
 */
package com.evdanix.banji_sdk.eventmodel;

/**
 * Description:  刷新我的班级界面
 */
public class EventClassRefresh {
	private boolean isClassRefresh;
	public EventClassRefresh(boolean isClassRefresh){
		this.isClassRefresh = isClassRefresh;
	}
	public boolean isHttpRequest() {
		return isClassRefresh;
	}
}

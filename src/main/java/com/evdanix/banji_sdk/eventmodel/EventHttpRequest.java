/*
 * Event carrying one boolean flag, set only by the constructor and read back through
 * isHttpRequest.
 */
package com.evdanix.banji_sdk.eventmodel;

/**
 * Description:  更新会员状态
 */
public class EventHttpRequest {
	private boolean isHttpRequest;
	public EventHttpRequest(boolean isHttpRequest){
		this.isHttpRequest = isHttpRequest;
	}
	public boolean isHttpRequest() {
		return isHttpRequest;
	}
}

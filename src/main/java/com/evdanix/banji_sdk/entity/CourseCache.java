/*
 * Lazily created single shared holder for the current UserCache and a course-member flag;
 * getInstance builds it on its first call and returns that same object afterwards.
 */
package com.evdanix.banji_sdk.entity;

public class CourseCache {
	private static CourseCache cache;

	private UserCache userCache;
	private boolean isVip;

	public static CourseCache getInstance(){
		if(cache == null){
			cache = new CourseCache();
		}
		return cache;
	}

	public UserCache getUserCache() {
		return userCache;
	}

	public void setUserCache(UserCache userCache) {
		this.userCache = userCache;
	}
	/**
	 * 设置用户是否是课程会员
	 * @param isVip
     */
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	public boolean isVip(){
		return isVip;
	}
}

package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：Missionknowinfo
   *@文 件 名：Missionknowinfo.java
   *@描       述：是否认识该单词
 */

public class Missionknowinfo {
	

	/**
	 * A public field with accessors; it is false until set.
	 */
	public boolean isknow ;

	public void setIsknow(boolean isknow) {
		this.isknow = isknow;
	}

	public boolean isknow(){
		return isknow;
	}
}

package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：EventbusnewsEntity
   *@文 件 名：EventbusnewsEntity.java
   *@描       述：刷新红点
 */
public class EventbusnewsEntity {
	/**
	 * A public field with no accessor; it is false until set.
	 */
	public boolean isshow;
}

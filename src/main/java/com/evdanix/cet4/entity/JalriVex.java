/*
 * Holds a title, a content String and an int localDrawble for one item. It can be built empty or
 * from all three at once, and toString prints all three.
 */
package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：JalriVex
   *@文 件 名：JalriVex.java
   *@描       述：好评用的实体类
 */
public class JalriVex {
	/**
	 * title:标题, localDrawble:内容对应的图片【本地】
	 */
	private String title ;
	private String content ;
	/**
	 * An int rather than a path, so it holds whatever numeric id the caller passes; nothing here
	 * checks it.
	 */
	private int localDrawble ;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLocalDrawble() {
		return localDrawble;
	}
	public void setLocalDrawble(int localDrawble) {
		this.localDrawble = localDrawble;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public JalriVex(String title, String content, int localDrawble) {
		super();
		this.title = title;
		this.content = content;
		this.localDrawble = localDrawble;
	}
	public JalriVex() {
		super();
	}
	@Override
	public String toString() {
		return "JalriVex{" +
				"title='" + title + '\'' +
				", content='" + content + '\'' +
				", localDrawble=" + localDrawble +
				'}';
	}
}

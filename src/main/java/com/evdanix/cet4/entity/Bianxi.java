/*
 * Maps one row of the xUtils "bianxi" table onto an int id, an int wordid and a String context,
 * each tied by its @Column annotation to the column of the same name. It is Serializable and can
 * be built empty or from all three values.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
  *@类 名 称：Bianxi
  *@文 件 名：Bianxi.java
  *@描       述：辨析表的实体类
 */
@Table(name = "bianxi")
public class Bianxi implements Serializable {
    @Column(column = "id")
	private int id;
	@Column(column = "wordid")
	private int wordid;
	@Column(column = "context")
	private String context;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWordid() {
		return wordid;
	}

	public void setWordid(int wordid) {
		this.wordid = wordid;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public Bianxi() {
		super();
	}

	public Bianxi(int id,int wordid, String context) {
		super();
	    this.id=id;
		this.wordid = wordid;
		this.context = context;
	}

	/**
	 * Prints wordid and context only; id is left out.
	 */
	@Override
	public String toString() {
		return "Bianxi{" +
				"wordid='" + wordid + '\'' +
				", context='" + context + '\'' +
				'}';
	}
}

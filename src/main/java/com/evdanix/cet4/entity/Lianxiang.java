/*
 * Maps a row of the "lianxiang" table onto three ints: the @Id key id, relid and wordid. It is
 * Serializable and has only the implicit no-argument constructor.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
  *@类 名 称：Lianxiang
  *@文 件 名：Lianxiang.java
  *@描       述：联想表的实体类
 */
@Table(name = "lianxiang")
public class Lianxiang implements Serializable {
    @Column(column = "id")
    @Id
	private int id;
	/**
	 * relid and wordid are plain ints, with no check that either matches an existing row.
	 */
	@Column(column = "relid")
	private int relid;
    @Column(column = "wordid")
    private int wordid;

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

	public int getRelid() {
		return relid;
	}

	public void setRelid(int relid) {
		this.relid = relid;
	}

	/**
	 * Prints wordid and relid but leaves out the id key.
	 */
	@Override
	public String toString() {
		return "Lianxiang{" +
				"wordid=" + wordid +
				", relid=" + relid +
				'}';
	}
}

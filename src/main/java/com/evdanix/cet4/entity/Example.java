/*
 * Maps a row of the "example" table onto an @Id int id, english and context Strings, and an
 * interrelate_id int. It is Serializable and can be built empty or from all four values in field
 * order.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
  *@类 名 称：Example
  *@文 件 名：Example.java
  *@描       述：例句表的实体类
 */
@Table(name = "example")
public class Example implements Serializable {
	/**
	 * The id column annotation reads this constant, so queries written against COLUMN_ID name the
	 * same column as the mapping.
	 */
	public static final String COLUMN_ID = "id";

	@Column(column = COLUMN_ID)
	@Id
	private int id;
	@Column(column = "english")
	private String english;
	@Column(column = "context")
	private String context;
	/**
	 * Plain int column; nothing in this class resolves it to another row.
	 */
	@Column(column = "interrelate_id")
	private int interrelate_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public int getInterrelate_id() {
		return interrelate_id;
	}

	public void setInterrelate_id(int interrelate_id) {
		this.interrelate_id = interrelate_id;
	}

	@Override
	public String toString() {
		return "Example{" +
				"id=" + id +
				", english='" + english + '\'' +
				", context='" + context + '\'' +
				", interrelate_id=" + interrelate_id +
				'}';
	}

	public Example(int id, String english, String context, int interrelate_id) {
		super();
		this.id = id;
		this.english = english;
		this.context = context;
		this.interrelate_id = interrelate_id;
	}

	public Example() {
		super();
	}
}

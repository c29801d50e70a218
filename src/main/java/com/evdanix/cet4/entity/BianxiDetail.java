/*
 * Maps a row of the "bianxi_detail" table, with id marked as the @Id key, onto an int id, a String
 * word and a String context. It is Serializable and can be built empty or from all three values.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
  *@类 名 称：BianxiDetail
  *@文 件 名：BianxiDetail.java
  *@描       述：辨析表详细实体类
 */
@Table(name = "bianxi_detail")
public class BianxiDetail implements Serializable {
    @Column(column = "id")
    @Id
	private int id;
	@Column(column = "word")
	private String word;
	@Column(column = "context")
	private String context;

	/**
	 * Returns "" instead of null when word was never set, so callers can use the result without a
	 * null check; getContext has no such default.
	 */
	public String getWord() {
		return word==null?"":word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public BianxiDetail() {
		super();
	}

	public BianxiDetail(int id, String word, String context) {
		super();
		this.id = id;
		this.word = word;
		this.context = context;
	}

	@Override
	public String toString() {
		return "BianxiDetail{" +
				"word='" + word + '\'' +
				", context='" + context + '\'' +
				'}';
	}
}

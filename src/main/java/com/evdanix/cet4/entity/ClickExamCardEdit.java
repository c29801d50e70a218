package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：ClickExamCardEdit
   *@文 件 名：ClickExamCardEdit.java
   *@描       述：点击修改倒计时
 */
public class ClickExamCardEdit {
	/**
	 * A long with package access, so classes in this package can also read it without the getter.
	 */
	long examid;

	public long getExamid() {
		return examid;
	}

	public void setExamid(long examid) {
		this.examid = examid;
	}

}

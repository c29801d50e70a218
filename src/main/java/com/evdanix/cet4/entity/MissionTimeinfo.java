/*
 * Records a long donetiom plus isdoneRight and isknow flags. These are exposed both as public
 * fields and through accessors, so a write by either route is seen by both.
 */
package com.evdanix.cet4.entity;

/**
 * 
   * @类 名 称：MissionTimeinfo
   * @文 件 名：MissionTimeinfo.java
   * @描       述：做题用时和是否正确的
 */
public class MissionTimeinfo {
	
	public long donetiom;
	public boolean isdoneRight;

	public boolean isknow ;

	public void setIsknow(boolean isknow) {
		this.isknow = isknow;
	}

	public boolean isknow(){
		return isknow;
	}

	public long getDonetiom() {
		return donetiom;
	}

	public boolean isdoneRight() {
		return isdoneRight;
	}

	public void setDonetiom(long donetiom) {
		this.donetiom = donetiom;
	}

	public void setIsdoneRight(boolean isdoneRight) {
		this.isdoneRight = isdoneRight;
	}

	/**
	 * isknow is left out of the printed form.
	 */
	@Override
	public String toString() {
		return "MissionTimeinfo{" +
				"donetiom=" + donetiom +
				", isdoneRight=" + isdoneRight + '}';
	}
}

/*
 * Plain mutable holder for an int class id, an int isDrop value and a list of ClassChapter
 * entries; every getter and setter stores or returns the value or list reference unchanged.
 */
package com.evdanix.banji.cet4.entitiy;

import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;

import java.util.ArrayList;

public class OldMyClass {

	private int classId;
	private int isDrop;
	private ArrayList<ClassChapter> showDTOs;

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getIsDrop() {
		return isDrop;
	}

	public void setIsDrop(int isDrop) {
		this.isDrop = isDrop;
	}

	public ArrayList<ClassChapter> getShowDTOs() {
		return showDTOs;
	}

	public void setShowDTOs(ArrayList<ClassChapter> showDTOs) {
		this.showDTOs = showDTOs;
	}

}

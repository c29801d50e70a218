/*
 * Wraps a single List of WordMissionLearn.WordLearn as its answer; serializing a paper also
 * serializes that list and each element in it.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;
import java.util.List;

/**
   *@类 名 称：MissionTestPaper
   *@文 件 名：MissionTestPaper.java
   *@描       述：新的模板的做题试卷
 */
public class MissionTestPaper implements Serializable {
	private List<WordMissionLearn.WordLearn> answer;

	@Override
	public String toString() {
		return ", answer=" + answer +
				'}';
	}

	public List<WordMissionLearn.WordLearn> getAnswer() {
		return answer;
	}

	public void setAnswer(List<WordMissionLearn.WordLearn> answer) {
		this.answer = answer;
	}
}

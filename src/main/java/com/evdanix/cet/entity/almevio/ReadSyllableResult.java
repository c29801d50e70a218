/*
 * Result preset for Chinese syllable reading. The constructor fixes language and category, and
 * toString prints the content, the reading duration and the total score.
 */
package com.evdanix.cet.entity.almevio;

public class ReadSyllableResult extends AlmeVioXunFeiDiscernRes {
	public ReadSyllableResult() {
		super();
		language = "cn";
		category = "read_syllable";
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("[总体结果]" + "\n");
		result.append("评测内容：" + content + "\n");
		result.append("朗读时长：" + time_len + "\n");
		result.append("总分：" + total_score + "\n\n");
		return result.toString();
		
	}
}

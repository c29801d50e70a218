/*
 * One evaluated sentence from the speech result, with its positions, score and word list.
 * getEveryOneWordsScore turns the word list into a JSON-style array of per-word scores.
 */
package com.evdanix.cet.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class AlmeVioXunFeiDiscernSentence implements Serializable{
	public int                               index;
	public int                               beg_pos;
	public int                               end_pos;
	public int                               time_len;
	public float                             total_score;
	public int                               word_count;
	public String                            content;// 原始句子
	private String everyOneWordsScore;//每一个单词得分
	public ArrayList<AlmeVioXunFeiDiscernWord> words;

	public AlmeVioXunFeiDiscernSentence() {
		super();
	}

	/**
	 * Builds the string on the first call and caches it, so later changes to words are not
	 * reflected. It skips words without sylls, words whose content is sil, fil or silv, and words
	 * with dp_message 32. The length check adds a comma only after the first entry. For example,
	 * hello at 4.5 and world at 3.0 give [{"hello":90},{"world":60}], and a list with no kept
	 * words gives [].
	 */
	public String getEveryOneWordsScore() {
		if (everyOneWordsScore != null) {
			return everyOneWordsScore;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (AlmeVioXunFeiDiscernWord word:words) {
			if (word.sylls == null) {
				continue;
			}
			if (word.content.equals("sil")) {
				continue;
			}
			if (word.content.equals("fil")) {
				continue;
			}
			if (word.content.equals("silv")) {
				continue;
			}
			if (word.dp_message == 32) {
				continue;
			}
			if (builder.length() != 1) {
				builder.append(",");
			}
			builder.append("{");
			builder.append("\"");
			builder.append(word.content);
			builder.append("\":");
			builder.append(word.getTotal_score_100());
			builder.append("}");
		}
		builder.append("]");
		everyOneWordsScore = builder.toString();
		return everyOneWordsScore;
	}
}

package com.evdanix.cet.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The speech evaluator's result for one reading: what was read, how long, the scores and the
 * sentences (with their words, syllables and phones).
 */
@SuppressWarnings("serial")
public class AlmeVioXunFeiDiscernRes implements Serializable {
	public String language;                              // "en" / "cn"
	public String category;                              // read_word / read_sentence / read_chapter / read_syllable
	public int beg_pos;
	public int end_pos;
	public String content;                               // the text that was read
	public int time_len;
	public float total_score;                            // 0..5
	public String except_info;
	public boolean is_rejected;                          // the reading did not follow the text
	public ArrayList<AlmeVioXunFeiDiscernSentence> sentences;

	public AlmeVioXunFeiDiscernRes() {
		super();
	}

	/**
	 * total_score on a 100 scale (5.0 gives 100), truncated like the word scores.
	 */
	public int getTotal_score_100() {
		return (int) (total_score * 20);
	}

	@Override
	public String toString() {
		return "[总体结果]\n评测内容：" + content + "\n朗读时长：" + time_len + "\n总分：" + total_score + "\n";
	}
}

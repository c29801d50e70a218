/*
 * One scored word of a sentence, with its syllables, positions and score. getTotal_score_100
 * rescales the score for display and for the per-word summary in AlmeVioXunFeiDiscernSentence.
 */
package com.evdanix.cet.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class AlmeVioXunFeiDiscernWord implements Serializable{
	public String                             symbol;
	public int                                beg_pos;
	public int                                end_pos;
	public int                                time_len;
	public int                                dp_message;															// 	本条信息是否是丢字/词
	public String                             content;															// 原始句子中对应词（音素在sylls下的phones中）
	public float                              total_score;															// 本个词的平均分数
	public ArrayList<AlmeVioXunFeiDiscernSyll> sylls;
	public int                                global_index;														// 该词在原始句子编号
	public int                                index;																// 该词在测评内容的编号

	public AlmeVioXunFeiDiscernWord() {
		super();
	}
	
	/**
	 * Multiplies by 20 and truncates toward zero, so 5 becomes 100 and 4.37 becomes 87.
	 */
	public int getTotal_score_100(){
		return (int) (total_score*20);
	}
}

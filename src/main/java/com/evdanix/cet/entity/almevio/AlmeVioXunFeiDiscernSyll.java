/*
 * One syllable of a scored word, holding its phoneme string and phone list. getStdSymbol maps that
 * string to one combined symbol string.
 */
package com.evdanix.cet.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class AlmeVioXunFeiDiscernSyll implements Serializable{
	public String                              symbol;
	public int                                 beg_pos;
	public int                                 end_pos;
	public int                                 time_len;
	public int                                 dp_message;	
	public String                              content;	//标准音素串
	public ArrayList<AlmeVioXunFeiDiscernPhone> phones;
	
	public AlmeVioXunFeiDiscernSyll() {
		super();
	}
	
	/**
	 * Splits content on single spaces, converts each piece with
	 * AlmeVioXunFeiDiscernPhone.getStdSymbol and joins the results with no separator.
	 */
	public String getStdSymbol(){
		String[] ps=content.split(" ");
		String s="";
		for (int i = 0; i < ps.length; i++) {
			s = s+AlmeVioXunFeiDiscernPhone.getStdSymbol(ps[i]);
		}
		return s;
	}
}

package com.evdanix.cet.entity.almevio;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One phone of a syllable in the evaluator's result. The evaluator writes English phones in its own
 * ASCII notation (ARPAbet-like); getStdSymbol turns one into the phonetic symbol shown to users.
 */
@SuppressWarnings("serial")
public class AlmeVioXunFeiDiscernPhone implements Serializable {
	public String content;
	public int beg_pos;
	public int end_pos;
	public int time_len;
	public int dp_message;

	private static final Map<String, String> STD = new HashMap<>();

	static {
		String[][] table = {
				{"aa", "ɑː"}, {"ae", "æ"}, {"ah", "ʌ"}, {"ao", "ɔː"}, {"aw", "aʊ"}, {"ax", "ə"},
				{"ay", "aɪ"}, {"eh", "e"}, {"er", "ɜː"}, {"ey", "eɪ"}, {"ih", "ɪ"}, {"iy", "iː"},
				{"ow", "əʊ"}, {"oy", "ɔɪ"}, {"uh", "ʊ"}, {"uw", "uː"}, {"oo", "ɒ"}, {"ea", "eə"},
				{"ia", "ɪə"}, {"ua", "ʊə"},
				{"b", "b"}, {"ch", "tʃ"}, {"d", "d"}, {"dh", "ð"}, {"f", "f"}, {"g", "g"},
				{"hh", "h"}, {"h", "h"}, {"jh", "dʒ"}, {"k", "k"}, {"l", "l"}, {"m", "m"},
				{"n", "n"}, {"ng", "ŋ"}, {"p", "p"}, {"r", "r"}, {"s", "s"}, {"sh", "ʃ"},
				{"t", "t"}, {"th", "θ"}, {"v", "v"}, {"w", "w"}, {"y", "j"}, {"z", "z"},
				{"zh", "ʒ"}, {"tr", "tr"}, {"dr", "dr"}, {"ts", "ts"}, {"dz", "dz"}
		};
		for (String[] pair : table) {
			STD.put(pair[0], pair[1]);
		}
	}

	public AlmeVioXunFeiDiscernPhone() {
		super();
	}

	/**
	 * The phonetic symbol of one phone; an unknown phone comes back as it is.
	 */
	public static String getStdSymbol(String phone) {
		if (phone == null) {
			return "";
		}
		String std = STD.get(phone.trim().toLowerCase());
		return std != null ? std : phone;
	}

	public String getStdSymbol() {
		return getStdSymbol(content);
	}
}

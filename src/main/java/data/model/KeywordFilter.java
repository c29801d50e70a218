/*
 * Pairs an exclusive flag with a keyword list, both set only by the constructor.
 */
package data.model;

import java.util.ArrayList;

public class KeywordFilter {

	private boolean exclusive;

	private ArrayList<String> keywords;

	public KeywordFilter(boolean exclusive, ArrayList<String> keywords) {
		this.exclusive = exclusive;
		// The list is kept by reference, so later changes by the caller show through here.
		this.keywords = keywords;
	}
}

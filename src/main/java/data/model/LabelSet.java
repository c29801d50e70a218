/*
 * A group of string labels with a total count that is kept apart from the list's size.
 */
package data.model;

import java.util.ArrayList;
import java.util.List;

public class LabelSet {
	private int total;
	/**
	 * Empty by default, so getLabels returns a usable list before setLabels is called.
	 */
	private List<String> labels = new ArrayList<>();

	public int getTotal() {
		return total;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
}

/*
 * One page of grouped labels: a page number starting at 0 and a list of LabelSet groups.
 */
package data.model;

import java.util.ArrayList;
import java.util.List;

public class GroupPage {
	private int page = 0;
	/**
	 * Starts as an empty list, so getGroups returns a usable list until setGroups replaces it.
	 */
	private List<LabelSet> groups = new ArrayList<>();

	public int getPage() {
		return page;
	}

	public List<LabelSet> getGroups() {
		return groups;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setGroups(List<LabelSet> groups) {
		this.groups = groups;
	}
}

/*
 * One indexed page of text rows; Row is a nested holder for a single string.
 */
package data.model;

import java.util.List;

public class RowPage {
	private int index;
	/**
	 * No default list, so getRows returns null until setRows is called.
	 */
	private List<Row> rows;

	public int getIndex() {
		return index;
	}

	public List<Row> getRows() {
		return rows;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	public void onMessage(String message) {
	}

	public static class Row {
		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}

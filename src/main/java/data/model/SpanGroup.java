/*
 * Group of spans over some sequence, with an offset, length, size, an int array of values and a
 * list of Span entries. Each Span marks a start and an end with a label and a tag list. All fields
 * pass through setters without checks, so nothing here enforces start before end or keeps length
 * and size in step with the array or list.
 */
package data.model;

import java.util.List;

public class SpanGroup {
	private int offset;
	/**
	 * Held by reference; setValues does not copy the array.
	 */
	private int[] values;
	private int length;
	private List<Span> entries;
	private int size;

	public int getOffset() {
		return offset;
	}

	public int[] getValues() {
		return values;
	}

	public int getLength() {
		return length;
	}

	public List<Span> getEntries() {
		return entries;
	}

	public int getSize() {
		return size;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void onToggled(boolean toggled) {
	}

	public void setEntries(List<Span> entries) {
		this.entries = entries;
	}

	public void onIndexSelected(int index) {
	}

	public void onNoticeShown(String notice) {
	}

	public void setSize(int size) {
		this.size = size;
	}

	public static class Span {
		private int start;
		private int end;
		private String label;
		/**
		 * Raw List type, so tag elements are untyped and need casts when read.
		 */
		private List tags;

		public int getStart() {
			return start;
		}

		public int getEnd() {
			return end;
		}

		public String getLabel() {
			return label;
		}

		public void setTags(List tags) {
			this.tags = tags;
		}

		public void onIndexChanged(int index) {
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}
}

/*
 * Labelled summary line with a code, an amount and a total, each read and written through plain
 * accessors; the numbers default to 0 and the strings to null.
 */
package data.model;

public class SummaryRecord {
	private String label;
	private int amount;
	private String code;
	private int total;

	public String getLabel() {
		return label;
	}

	public int getAmount() {
		return amount;
	}

	public String getCode() {
		return code;
	}

	public int getTotal() {
		return total;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}

/*
 * Write-only pair of an integer progress value and a status string.
 */
package data.model;

public class ProgressState {
	private int progress;
	private String status;

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

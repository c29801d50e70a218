/*
 * Outcome of an operation as a success flag and a message; success defaults to false and message
 * to null.
 */
package data.model;

public class OperationResult {
	private boolean success;
	private String message;

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

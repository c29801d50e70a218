/*
 * Holder for a numeric code and a message. The no-argument constructor leaves code 0 and message
 * null.
 */
package app.model;

public class StatusResult {

    private String message;
    private int code;

    public StatusResult() {
    }

    public String getMessage() {
        return message;
    }

    public StatusResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}

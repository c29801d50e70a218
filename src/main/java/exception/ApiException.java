package exception;

/**
 * A reply of the live-room server that reports a failure; the message is the server's reason.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}

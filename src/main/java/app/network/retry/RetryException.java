/*
 * Unchecked exception carrying only a description message.
 */
package app.network.retry;

public class RetryException extends RuntimeException {
    public RetryException(String description) {
        super(description);
    }
}

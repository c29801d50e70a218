/*
 * Unchecked exception carrying a message and optionally a cause, so callers need not declare it.
 */
package app.eventbus.event;

public class BusException extends RuntimeException {

    public BusException(String detailMessage) {
        super(detailMessage);
    }

    public BusException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

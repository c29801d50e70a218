package com.evdanix.textdown.exception;

/**
 * A courseware download that failed on the network or while writing its file.
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}

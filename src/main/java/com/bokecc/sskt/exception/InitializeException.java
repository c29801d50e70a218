/*
 * Unchecked exception with a message, so callers need not declare it.
 */
package com.bokecc.sskt.exception;

public class InitializeException extends RuntimeException{

    public InitializeException(String message) {
        super(message);
    }
}

/*
 * Checked exception that only carries a message passed to Exception.
 */
package com.bokecc.sskt.exception;

public class ApiException extends Exception{

    public ApiException(String message) {
        super(message);
    }
}

package com.evdanix.qbankbase.retrofit;

/**
 * State of a question-bank request as its LiveData carries it: status 0 success (message holds the
 * response body), 1 loading, 2 error; code is the server's reply code.
 */
public class ApiException extends Exception {
    private final int status;
    private final int code;

    public ApiException(int status, String message, int code) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }
}

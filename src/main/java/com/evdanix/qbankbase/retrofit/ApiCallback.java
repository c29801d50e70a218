package com.evdanix.qbankbase.retrofit;

/**
 * Result of one old-question-bank request: onSuccess with the reply's payload (may be null), or
 * onError with the server's state code and message (code -1: the call itself failed).
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T bean);

    public void onError(int code, String message, String ssoUrl) {
    }
}

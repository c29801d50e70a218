package com.evdanix.qbankbase.retrofit;

/**
 * Result of one old-question-bank request: onSuccess with the reply's payload (may be null), or
 * onError with the failure (status 2, the server's state code, its message).
 */
public abstract class ApiCallback2<T> {

    public abstract void onSuccess(T vo);

    public abstract void onError(ApiException error);
}

/*
 * Callback for asynchronous question-bank results: a typed success value, or a bare error signal.
 */
package com.evdanix.qbank_transfer;

public interface QbankCallback<T> {

    void onSuccess(T t);

    void onError();
}

/*
 * Receives one model call's outcome: a payload, a BaseModel exception, or a Throwable.
 */
package com.evdanix.tool_core.net;

public interface MVPModelCallbacks<T> {
    void onSuccess(T response);

    void onException(BaseModel t);

    void onError(Throwable e);
}

// Callback of the points (integral) module stand-in (see IntegralAExportHelper).
package com.evdanix.module_frame.integral;

public interface IntegralExportCallback<T> {
    void onSuccess(T t);

    void onError(Throwable e);

    void onException(int errorCode);
}

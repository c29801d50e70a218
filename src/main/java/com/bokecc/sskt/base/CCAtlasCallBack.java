/*
 * Callback that receives a typed result on success, or an error code and message on failure.
 */
package com.bokecc.sskt.base;

public interface CCAtlasCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errorCode, String errorMsg);
}

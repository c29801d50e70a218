/*
 * Callback carrying a typed success result, or an integer code and message on error.
 */
package net;

public interface ResultCallback<T> {

    /**
     * 网络请求正确响应回调
     */
    void onSuccess(T response);

    /**
     * 网络错误回调
     */
    void onError(int code, String msg);
}

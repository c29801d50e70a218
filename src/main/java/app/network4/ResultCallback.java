package app.network4;

/**
 * Receives the outcome of a request from ResultObserver, whose default error handlers pass 0 as
 * the error code.
 */
public interface ResultCallback<T> {

    void onRequestFinished(); // 请求结束

    void onSuccess(T result, boolean success); // 请求成功

    void onError(int errorCode); // 请求失败

    void onNetworkUnavailable(); //网络不可用
}

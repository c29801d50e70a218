/*
 * Result callback: a response body string, or a failure code and text.
 */
package com.bokecc.sskt.net;

/**
 * Describe: 提供网络访问结果回调
 * 默认在主线程回调
 */
public interface OKHttpStatusListener {

    void onSuccessed(String result);

    void onFailed(int code, String desc);
}

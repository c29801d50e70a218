/*
 * Abstract result callback where only onNext(T) is required; the Flowable and cache overloads and
 * onCancel do nothing, and onError only logs.
 */
package com.evdanix.textdown.listener;

import com.tencent.mars.xlog.Log;

import io.reactivex.Flowable;

public abstract class HttpOnNextListener<T> {
    public abstract void onNext(T t);
    public void onNext(Flowable flowable){}
    public void onCacheNext(String  string){}
    public void onError(Throwable e){
        Log.e("TextDown","下载课件失败HttpOnNextListener--"+e.getMessage());
    }
    public void onCancel(){}
}

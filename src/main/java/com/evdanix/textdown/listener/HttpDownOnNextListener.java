/*
 * Abstract download callback: subclasses must supply onNext, onStart, onComplete and
 * updateProgress, while onError only logs the message and pause and stop do nothing.
 */
package com.evdanix.textdown.listener;

import com.tencent.mars.xlog.Log;

public abstract class HttpDownOnNextListener<T>{

    public abstract void onNext(T t);
    public abstract void onStart();
    public abstract void onComplete();
    public abstract void updateProgress(long readLength, long countLength);
    public void onError(Throwable e){
        Log.e("TextDown","下载课件失败HttpDownOnNextListener--"+e.getMessage());

    }
    public void onPuase(){}
    public void onStop(){}
}

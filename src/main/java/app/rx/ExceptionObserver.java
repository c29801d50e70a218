/*
 * Splits Rx observer events into onSuccess and onFailure; onSubscribe and onComplete are left for
 * concrete subclasses to implement.
 */
package app.rx;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

import app.log.ThrowableUtils;

public abstract class ExceptionObserver<T> implements Observer<T> {
    @Override
    public void onError(Throwable e) {
        // The subclass's failure handling runs before the error is reported to MobclickAgent and
        // logged.
        onFailure(e);
        MobclickAgent.reportError(AppContextHolder.getContext(), e);
        Log.e("OkhttpException:", ThrowableUtils.getStackTrace(e).toString());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(T t);
}

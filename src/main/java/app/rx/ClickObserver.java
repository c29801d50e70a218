/*
 * Turns any Rx stream into click handling: every item that reaches onNext, whatever its value,
 * calls the subclass's onClick.
 */
package app.rx;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import app.helper.StringUtils2;
import app.log.ThrowableUtils;

public abstract class ClickObserver implements Observer {

    public abstract void onClick();

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // After onError the stream has ended, so no later clicks reach onClick; the error is
        // logged with the current thread name, and its stack trace is reported to MobclickAgent.
        Log.d("login_debug", "ClickObserver onError thread = " + Thread.currentThread().getName());
        StringBuffer msg = ThrowableUtils.getStackTrace(e);
        MobclickAgent.reportError(AppContextHolder.getContext(), StringUtils2.concat("rxViewException:", msg));
        Log.e("rxViewException:", msg.toString());
    }

    @Override
    public void onNext(Object o) {
        onClick();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }
}

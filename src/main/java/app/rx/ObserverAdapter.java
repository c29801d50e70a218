/*
 * Forwards each Rx item to onData; subclasses still implement onSubscribe and onComplete.
 */
package app.rx;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

import app.helper.StringUtils2;
import app.log.ThrowableUtils;

public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onError(Throwable e) {
        StringBuffer msg = ThrowableUtils.getStackTrace(e);
        MobclickAgent.reportError(AppContextHolder.getContext(), StringUtils2.concat("rxViewException:", msg));
        Log.e("rxViewException:", msg.toString());
    }

    @Override
    public void onNext(T t) {
        onData(t);
    }

    public abstract void onData(T t);
}

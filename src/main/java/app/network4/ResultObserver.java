/*
 * Adapts an RxJava Observer of BaseModle replies to a simpler contract. A state of 0 hands resInfo
 * to the subclass's onSuccess, any other state goes to onServerException, and stream errors are
 * split into no-network and general failures reported to the optional ResultCallback. Exceptions
 * thrown by the success or server-error handlers are caught and logged with their stack trace, so
 * they never reach RxJava's error path. onComplete only logs, and onSubscribe keeps no Disposable,
 * so the subscription can't be cancelled from here.
 */
package app.network4;

import android.text.TextUtils;

import com.evdanix.openlive.bean.BaseModle;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调，按BaseModle<T>的state分发结果
 */
public abstract class ResultObserver<T> implements Observer<BaseModle<T>> {

    private ResultCallback<T> callback;

    protected ResultObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract void onSuccess(T data);

    /**
     * Exceptions from the callback are swallowed by the empty catch; one thrown before the log
     * line also skips the log.
     */
    protected void onException(Throwable throwable) {
        try {
            if (callback != null) {
                callback.onError(0);
            }
            Log.e("APP", "onException:" + throwable.getMessage());
        } catch (Exception e) {
        }
    }

    /**
     * 断开连接
     */
    protected void onNetworkNotConnected() {
        Log.e("APP", "onNetworkNotConnected");
        if (callback != null) {
            callback.onNetworkUnavailable();
        }
    }

    @Override
    public void onComplete() {
        Log.d("APP", "onComplete");

    }

    @Override
    public void onError(Throwable e) {
        // The message text picks the branch. Messages containing No address or Failed to connect
        // to count as no network; any other message, or an empty one, goes to onException.
        if (e != null) {
            String error = e.getMessage();
            if (!TextUtils.isEmpty(error) && (error.contains("No address")
                    || error.contains("Failed to connect to"))) {
                onNetworkNotConnected();
                return;
            }
        }
        Log.e("APP", "onError:" + e.toString());
        onException(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> resultModle) {
        // RxJava 2 emits no null items, so the model itself is never null. resInfo can still be
        // null with state 0, for example after HttpClientFactory's rewriter nulled it, and it is
        // passed to onSuccess anyway.
        if (resultModle.getState() == 0) {
            T value = resultModle.getResInfo();
            if (value != null) {
                Log.e("APP", "onSuccess:" + value.toString());
            }
            try {
                onSuccess(value);
            } catch (Throwable e) {
                Log.e("APP", "error:" + value + "---onSuccess崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("APP", e, "接口onSuccess里面的崩溃：");
            }
        } else {
            try {
                onServerException(resultModle);
            } catch (Throwable e) {
                Log.e("APP", "error:" + resultModle + "---onException崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("APP", e, "接口onException里的崩溃：");
            }
        }
    }

    /**
     * 服务端返回非0状态时回调，可在子类重写
     */
    protected void onServerException(BaseModle resultModle) {
        // The default handling for a non-zero state logs the whole model and reports error code 0.
        // Subclasses override this method to act on the specific state.
        Log.e("APP", "onServerException:" + resultModle.toString());
        if (callback != null) {
            callback.onError(0);
        }
    }
}

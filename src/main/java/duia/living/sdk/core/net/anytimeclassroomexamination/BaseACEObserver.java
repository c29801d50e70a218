/*
 * Adapts an RxJava Observer to responses wrapped in BaseACEModel. A status of 200 passes the
 * unwrapped data to the subclass's onSuccess, and any other status goes to onException. A
 * Throwable thrown by either handler is caught and logged, so it does not reach the stream.
 * Transport failures arrive only at onError, which just logs them.
 */
package duia.living.sdk.core.net.anytimeclassroomexamination;

import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.helper.common.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class BaseACEObserver<T> implements Observer<BaseACEModel<T>> {
    private static final String TAG = "DUIA";

    protected BaseACEObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseACEModel<T> model) {
        if (200 == model.getStatus()) {
            T data = model.getData();
            if (null != data) {
                Logger.e(TAG, "onSuccess:" + data.toString());
            }
            // Data can be null here. onSuccess still receives it, and only the success log above
            // is skipped.
            try {
                onSuccess(data);
            } catch (Throwable e) {
                Log.e(TAG, "error:" + data);
            }

        } else {
            try {
                onException(model);
            } catch (Throwable e) {
                Log.e(TAG, "error:" + model);
            }
        }
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError:" + e.toString());
    }

    protected abstract void onSuccess(T model);

    protected void onException(BaseACEModel model) {
        Log.e(TAG, "onException:" + model.toString());
    }
}

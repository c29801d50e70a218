/*
 * Turns a red packet server reply into one of three outcomes. A null reply goes to onException
 * with null. An exception thrown inside onSuccess is not caught here and leaves onNext.
 */
package duia.living.sdk.core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer of a LivingBaseModel reply: state 0 to onSuccess, other states to onException, failures to onError. */
public abstract class LivingBaseObserver<T> implements Observer<LivingBaseModel<T>> {

    private static final String TAG = "DUIA_LIVING_HTTP";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(LivingBaseModel<T> model) {
        // Only state 0 counts as success.
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    public abstract void onSuccess(T t);

    public void onException(LivingBaseModel<?> model) {
        Log.e(TAG, "onException: " + model);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}

package com.evdanix.tool_core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a BaseModel reply: state 0 hands the payload to onSuccess, any other state hands
 * the whole reply to onException; a failed call goes to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    private static final String TAG = "DUIA_HTTP";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model == null) {
            onException(null);
            return;
        }
        if (model.getState() == 0) {
            try {
                onSuccess(model.getResInfo());
            } catch (Throwable e) {
                Log.e(TAG, "onSuccess failed: " + e.getMessage(), e);
            }
        } else {
            try {
                onException(model);
            } catch (Throwable e) {
                Log.e(TAG, "onException failed: " + e.getMessage(), e);
            }
        }
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel model) {
        Log.e(TAG, "onException: " + model);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }

    /** Sends the call on RxSchedulers' threads and hands its payload, exception reply or error to callbacks. */
    public static <T> void forward(io.reactivex.Observable<BaseModel<T>> call, final MVPModelCallbacks<T> callbacks) {
        call.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                callbacks.onSuccess(data);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }
        });
    }
}

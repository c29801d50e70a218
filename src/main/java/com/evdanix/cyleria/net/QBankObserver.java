/*
 * An RxJava observer for QBankModel responses that splits them on status. A status of 200 passes
 * the data to the subclass's onSuccess, and any other status goes to onException, which by default
 * only logs the model. Anything thrown by either callback is caught and logged here, so it never
 * reaches onError. onError itself only logs.
 */
package com.evdanix.cyleria.net;

import com.tencent.mars.xlog.Log;

import ep.EventBusHelper;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public abstract class QBankObserver<T> implements Observer<QBankModel<T>> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(QBankModel<T> model) {
        if (model.getStatus() == 200) {
            T t = model.getData();
            if (t != null) {
                // Only the log line needs non-null data; onSuccess is still called when the data
                // is null.
                EventBusHelper.INSTANCE.log("DUIA", "onSuccess:" + t.toString());
            }
            try {

                onSuccess(t);
            } catch (Throwable e) {
               Log.e("DUIA", "error:" + t);
            }
        } else {
            try {

                onException(model);
            } catch (Throwable e) {
              Log.e("DUIA", "error:" + model);
            }
        }
    }

    protected abstract void onSuccess(T t);

    /**
     * Subclasses can override this to react to non-200 statuses; the raw model is passed with its
     * data untyped.
     */
    protected void onException(QBankModel model) {
       Log.e("DUIA", "onException:" + model.toString());
    }

    @Override
    public void onError(Throwable throwable) {
       Log.e("DUIA", "onError:" + throwable.toString());

    }

    @Override
    public void onComplete() {
        EventBusHelper.INSTANCE.log("DUIA","onComplete");
    }
}

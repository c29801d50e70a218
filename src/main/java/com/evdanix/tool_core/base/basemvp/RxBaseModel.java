/*
 * Base model that gets its API object from initApi once, at construction. It runs request
 * Observables through RxSchedulers.compose and forwards their outcomes to an MVPModelCallbacks.
 * Each subscription is added to one CompositeDisposable, so onDestroy cancels every request still
 * in flight.
 */
package com.evdanix.tool_core.base.basemvp;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import mvp.Model;

public abstract class RxBaseModel<E> implements Model {

    /**
     * Set once from initApi in the constructor, before any subclass field initializers run.
     */
    private E api;
    private final CompositeDisposable mDisposable;

    public RxBaseModel() {
        api = initApi();
        mDisposable = new CompositeDisposable();
    }

    /**
     * The callbacks argument must not be null. onSuccess receives the unwrapped payload,
     * onException receives the whole BaseModel, and onError receives the Throwable, each after the
     * BaseObserver handling.
     */
    protected <T> void deploy(Observable<BaseModel<T>> Observable, final MVPModelCallbacks<T> callbacks) {
        Observable
                .compose(RxSchedulers.<T>compose())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    protected void onSuccess(T baseModel) {
                        callbacks.onSuccess(baseModel);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is added before super.onSubscribe, so onDestroy can
                        // cancel it. Once the composite is disposed, RxJava disposes any later
                        // additions at once, so deploy calls made after onDestroy are cancelled.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    protected E getApi() {
        return api;
    }

    @Override
    public void onDestroy() {
        // mDisposable is final and never null; the isDisposed check only avoids a second dispose.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    protected abstract E initApi();
}

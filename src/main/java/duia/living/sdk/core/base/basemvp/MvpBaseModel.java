package duia.living.sdk.core.base.basemvp;

import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class MvpBaseModel<E> implements IBaseModel {

    /**
     * Runs during field initialization, before any subclass constructor body, so initApi must not
     * rely on subclass fields.
     */
    private E api = initApi();

    protected E getApi() {
        return api;
    }

    /**
     * 订阅请求并把结果回调给callbacks
     *
     * @param observable obs
     * @param callbacks  callbacks
     * @param <T>        T
     */
    protected <T> void deploy(Observable observable, final MVPModelCallbacks<T> callbacks) {
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                callbacks.onSuccess((T) o);
            }

            @Override
            protected void onException(BaseModel exception) {
                super.onException(exception);
                callbacks.onException(exception);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Every subscription is collected so onDestroy can cancel all in-flight requests
                // together.
                MvpBaseModel.this.mDisposable.add(disposable);
                super.onSubscribe(disposable);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            // Disposes and clears the collected subscriptions; the composite stays usable for
            // later deploy calls.
            mDisposable.clear();
        }
    }

    final CompositeDisposable mDisposable = new CompositeDisposable();

    protected abstract E initApi();

}

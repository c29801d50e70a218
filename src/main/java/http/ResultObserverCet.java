package http;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of an app request that sorts the answer: state 0 goes to onSuccess, another state to
 * onBusinessError; a failed connection to onNetworkError, an HTTP error status to onServerError, any
 * other failure to onError. The screens show their own loading state (onSubscribe, onComplete).
 */
public abstract class ResultObserverCet<T extends BaseModle<?>> implements Observer<T> {
    private final Context context;
    private final boolean showProgress;

    public ResultObserverCet(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public abstract void onNetworkError();

    public abstract void onServerError();

    public abstract void onBusinessError(T model);

    public abstract void onError(Throwable e, T model);

    public abstract void onSuccess(T model);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T model) {
        if (model != null && model.getState() == 0) {
            onSuccess(model);
        } else {
            onBusinessError(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onServerError();
        } else if (e instanceof IOException) {
            onNetworkError();
        } else {
            onError(e, null);
        }
    }

    @Override
    public void onComplete() {
    }
}

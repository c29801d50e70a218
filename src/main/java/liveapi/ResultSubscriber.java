package liveapi;

import android.text.TextUtils;

import com.evdanix.cet.R;
import com.evdanix.openlive.bean.BaseModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns a live-server answer into ResponseListener calls: state 0 hands resInfo to handleData,
 * another state or a failed request reports an error message id, and the end is reported once.
 */
public abstract class ResultSubscriber<T> implements Observer<BaseModle<T>> {

    private final ResponseListener<?> listener;

    protected ResultSubscriber(ResponseListener<?> listener) {
        this.listener = listener;
    }

    protected abstract void handleData(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> model) {
        if (model != null && model.getState() == 0) {
            handleData(model.getResInfo());
        } else {
            listener.onError(R.string.mobile_wrong_server_exception);
        }
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        // a request that never reached the server is reported as no network
        if (!TextUtils.isEmpty(message) && (message.contains("No address") || message.contains("Failed to connect to"))) {
            listener.onError(R.string.no_network);
        } else {
            listener.onError(R.string.mobile_wrong_server_exception);
        }
        listener.onComplete();
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }
}
